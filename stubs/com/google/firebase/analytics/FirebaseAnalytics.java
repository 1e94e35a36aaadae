// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which Maven Central does
// not serve. It sends nothing: it keeps each logged event, in order, in loggedEvents.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

  private static FirebaseAnalytics instance;

  /** Each logEvent call's name and parameters. */
  public final List<Pair<String, Bundle>> loggedEvents =
      Collections.synchronizedList(new ArrayList<>());

  private FirebaseAnalytics() {}

  /**
   * Ignores the context argument.
   */
  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    loggedEvents.add(new Pair<>(name, params));
  }
}
