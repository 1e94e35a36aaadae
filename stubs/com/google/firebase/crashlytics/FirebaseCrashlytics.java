// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which Maven Central
// does not serve. It sends nothing: it keeps the messages and exceptions it is given.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

  private static FirebaseCrashlytics instance;

  /** Each log call's message, in order. */
  public final List<String> logs = Collections.synchronizedList(new ArrayList<>());

  /** Each recordException call's throwable, in order. */
  public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

  private FirebaseCrashlytics() {}

  /**
   * Needs no FirebaseApp, unlike Crashlytics.
   */
  public static synchronized FirebaseCrashlytics getInstance() {
    if (instance == null) {
      instance = new FirebaseCrashlytics();
    }
    return instance;
  }

  public void log(String message) {
    logs.add(message);
  }

  /**
   * Keeps a null throwable, which Crashlytics ignores.
   */
  public void recordException(Throwable throwable) {
    exceptions.add(throwable);
  }
}
