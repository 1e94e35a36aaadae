// Stand-in for Instabug's InstabugInvocationEvent (com.instabug.library:instabug), which Maven
// Central does not serve: the gestures that open the bug report.
package com.instabug.library.invocation;

/**
 * Only two of Instabug's events.
 */
public enum InstabugInvocationEvent {
  SHAKE,
  SCREENSHOT
}
