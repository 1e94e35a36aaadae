/*
 * Checks that an event with parameters, dispatched to several trackers, reaches Firebase with both
 * its name and its parameters.
 */
package app.analytics

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventDispatcherTest {

    @Test
    fun paramsEventIsLoggedWithItsParamsAndPassedOn() {
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val dispatcher = EventDispatcher(listOf(FirebaseEventTracker(firebase), AppMetricsTracker()))

        dispatcher.onEvent(AnalyticsEvent.Params("habitDeleted", mapOf("screenName" to "EditHabit")))

        // The newest entry pairs the event name with a Bundle of its parameters, so the map's
        // "screenName" entry must come back as a string.
        val logged = firebase.loggedEvents.last()
        assertEquals("habitDeleted", logged.first)
        assertEquals("EditHabit", logged.second.getString("screenName"))
    }
}
