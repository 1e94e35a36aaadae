/*
 * Walks the app's start as a user would see it. It builds the launcher activity, then keeps
 * building whichever activity the current one started, running the main looper after each, until
 * one starts nothing. Each hop is printed. Last comes every visible, non-blank text of the final
 * screen, in depth-first order.
 */
package co.gallerel.tangerine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app from its launcher activity, follows it to the screen that opens and prints that
 * screen's visible texts: `mvn -q test -Dtest=RunApp`. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<TangerineApplication>()
        // Throws if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className) as Class<Activity>, launcher
        ).setup().get()
        // nextStartedActivity takes the intent off the queue, so each hop is followed only once.
        var next: Intent? = shadowOf(activity).nextStartedActivity
        while (next != null) {
            println("${activity.javaClass.simpleName} opens ${next.component!!.className}")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
        }
        println("${activity.javaClass.simpleName} shows:")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    /**
     * A view that is not shown, either itself or through a hidden ancestor, is dropped with its
     * whole subtree. Buttons count as TextViews here.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
