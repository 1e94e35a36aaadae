/*
 * Static helpers shared across screens, each a thin wrapper over an Android, Joda-Time or
 * application call. @JvmStatic makes them callable from Java without going through the object
 * instance.
 */
package co.gallerel.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.cache.inject.AppDependencies
import app.cache.model.DayEntity
import co.gallerel.tangerine.TangerineApplication
import org.joda.time.LocalDate

/**
 * The app's shared helpers: its dependencies, dates, theme colours, sizes and small view motions.
 */
object AppHelpers {
    /** The app's one [AppDependencies], built by [TangerineApplication]. */
    @JvmStatic
    fun appDependencies(activity: Activity): AppDependencies = (activity.application as TangerineApplication).appDependencies

    /**
     * Goes through the hosting activity, so requireActivity throws IllegalStateException if the
     * fragment is not attached.
     */
    @JvmStatic
    fun appDependencies(fragment: Fragment): AppDependencies = appDependencies(fragment.requireActivity())

    /** LocalDate to the app's day, as its ISO text (yyyy-MM-dd). */
    @JvmStatic
    fun toDayEntity(date: LocalDate): DayEntity = DayEntity(date.toString())

    /**
     * The stored text must be an ISO date, or LocalDate.parse throws. For example, 2020-03-09
     * parses and 9/3/2020 does not.
     */
    @JvmStatic
    fun toLocalDate(day: DayEntity): LocalDate = LocalDate.parse(day.date)

    /** The colour resource id that a theme attribute points at. */
    @JvmStatic
    fun themeColorRes(context: Context, @AttrRes attr: Int): Int {
        // If the attribute is not in the theme, resolveAttribute returns false and data stays at
        // its default of 0.
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, false)
        return value.data
    }

    /**
     * Truncates toward zero. At density 2.75, 4 dp gives 11 px and 3 dp gives 8.25, stored as 8.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Lays the screen out below the status bar. */
    @JvmStatic
    fun layoutBelowStatusBar(activity: Activity) = WindowCompat.setDecorFitsSystemWindows(activity.window, true)

    @JvmStatic
    fun fadeIn(view: View) {
        // The view is made visible first so the fade can be seen. It starts from the view's
        // current alpha, so a view already at 1 shows no change.
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).start()
    }

    @JvmStatic
    fun fadeOut(view: View) {
        // The view is set to GONE only when the fade ends, so it fades out before leaving the
        // layout.
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Slides the text up by [offset] while it fades in. */
    @JvmStatic
    fun slideUpFadingIn(view: TextView, offset: Float) {
        view.alpha = 0f
        // translationYBy is relative, so each call moves the text another offset upward. The alpha
        // jumps to 0 first, then animates to 1 over 500 ms.
        view.animate().translationYBy(-offset).alpha(1f).setDuration(500).start()
    }

    @JvmStatic
    fun openUrl(activity: Activity, url: String, colorRes: Int) {
        // ACTION_VIEW throws ActivityNotFoundException when no installed app can open the link.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
