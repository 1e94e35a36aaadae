/*
 * Wraps a Kotlin lambda as a Runnable, so run() calls it.
 */
package app.widgets

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
