// Stand-in for Instabug's bug-report SDK (com.instabug.library:instabug), which Maven Central does
// not serve. It opens nothing: show() counts that it was asked to open the report screen.
package com.instabug.library;

import android.app.Application;
import com.instabug.library.invocation.InstabugInvocationEvent;

public class Instabug {

  /** How many times show() was called. */
  public static int timesShown;

  public static void show() {
    timesShown++;
  }

  public static class Builder {

    public Builder(Application application, String applicationToken) {}

    public Builder setInvocationEvents(InstabugInvocationEvent... events) {
      return this;
    }

    /**
     * Starts nothing and ignores the token and events, unlike Instabug's build.
     */
    public void build() {}
  }
}
