// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which Maven Central
// does not serve. Firebase starts its app from a content provider that its own manifest adds; the
// stand-in instead takes the running Application when first asked.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {

  private static FirebaseApp instance;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  /**
   * Never throws, unlike Firebase when uninitialized. Rebuilds when the running Application
   * changes.
   */
  public static synchronized FirebaseApp getInstance() {
    Context application = ActivityThread.currentApplication();
    if (instance == null || instance.applicationContext != application) {
      instance = new FirebaseApp(application);
    }
    return instance;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
