/*
 * Nests an empty Marker interface inside an otherwise empty interface.
 */
package app.home.contract

interface HomeItem {
    interface Marker
}
