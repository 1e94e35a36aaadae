// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which Maven Central
// does not serve. FirebaseInitProvider starts it with the application's context, as Firebase's own
// provider does.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

  private static FirebaseApp instance;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    instance = new FirebaseApp(context.getApplicationContext());
    return instance;
  }

  public static synchronized FirebaseApp getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }
    return instance;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
