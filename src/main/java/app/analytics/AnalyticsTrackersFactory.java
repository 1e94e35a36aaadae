/*
 * Builds the analytics event dispatcher. Each get() looks up the default Firebase app, gets its
 * FirebaseAnalytics instance through the app's context, and wraps a Firebase-backed tracker and an
 * AppMetricsTracker in a new EventDispatcher.
 */
package app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;

public final class AnalyticsTrackersFactory implements Provider {

  public final AnalyticsModule module;

  public AnalyticsTrackersFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module fails here with NullPointerException, before any Firebase lookup.
    Objects.requireNonNull(module);
    // FirebaseApp.getInstance() throws IllegalStateException if the default app is not
    // initialized, so this can only run after Firebase setup.
    FirebaseApp firebaseApp = FirebaseApp.getInstance();
    FirebaseAnalytics firebaseAnalytics =
        FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
    // The list keeps the array order: the Firebase tracker first, then AppMetricsTracker.
    List trackers =
        CollectionsKt.listOf(
            new EventTracker[] {
              new FirebaseEventTracker(firebaseAnalytics), new AppMetricsTracker()
            });
    return new EventDispatcher(trackers);
  }
}
