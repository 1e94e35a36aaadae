package m.b0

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
object s_2 {
    /** The app's one [AppDependencies], built by [TangerineApplication]. */
    @JvmStatic
    fun L(activity: Activity): AppDependencies = (activity.application as TangerineApplication).appDependencies

    @JvmStatic
    fun M(fragment: Fragment): AppDependencies = L(fragment.requireActivity())

    /** LocalDate to the app's day, as its ISO text (yyyy-MM-dd). */
    @JvmStatic
    fun W0(date: LocalDate): DayEntity = DayEntity(date.toString())

    @JvmStatic
    fun X0(day: DayEntity): LocalDate = LocalDate.parse(day.date)

    /** The colour resource id that a theme attribute points at. */
    @JvmStatic
    fun V0(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, false)
        return value.data
    }

    @JvmStatic
    fun Y(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun m0(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Lays the screen out below the status bar. */
    @JvmStatic
    fun z0(activity: Activity) = WindowCompat.setDecorFitsSystemWindows(activity.window, true)

    @JvmStatic
    fun e0(view: View) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).start()
    }

    @JvmStatic
    fun f0(view: View) {
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Slides the text up by [offset] while it fades in. */
    @JvmStatic
    fun x(view: TextView, offset: Float) {
        view.alpha = 0f
        view.animate().translationYBy(-offset).alpha(1f).setDuration(500).start()
    }

    @JvmStatic
    fun B0(activity: Activity, url: String, colorRes: Int) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
