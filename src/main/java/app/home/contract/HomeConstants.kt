/*
 * Declares an empty class with no members.
 */
package app.home.contract

class HomeConstants
