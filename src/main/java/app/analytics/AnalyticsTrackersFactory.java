package app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

public final class AnalyticsTrackersFactory implements Provider {

  public final AnalyticsModule module;

  public AnalyticsTrackersFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException when module is null; the module is not otherwise read.
    Objects.requireNonNull(module);
    // Lazily creates the shared FirebaseAnalytics instance with double-checked locking
    if (n.f.c.i.b.a.a == null) {
      // Second null check: another thread may have set the instance while this one waited for the
      // lock.
      synchronized (n.f.c.i.b.a.b) {
        if (n.f.c.i.b.a.a == null) {
          FirebaseApp firebaseApp = FirebaseApp.getInstance();
          n.f.c.i.b.a.a = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
        }
      }
    }
    FirebaseAnalytics firebaseAnalytics = n.f.c.i.b.a.a;
    // Both trackers go into one list, the Firebase one first, and EventDispatcher receives that
    // list.
    List trackers =
        r.f.c.f(
            new EventTracker[] {
              new FirebaseEventTracker(firebaseAnalytics), new AppMetricsTracker()
            });
    return new EventDispatcher(trackers);
  }
}
