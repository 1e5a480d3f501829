// Stand-in for Cloud Firestore's util Logger (firebase-firestore, not served): debug lines go to
// logcat under "Firestore".
package com.google.firebase.firestore.util;

import android.util.Log;

public final class Logger {
  private Logger() {}

  public static void debug(String tag, String toLog, Object... values) {
    if (Log.isLoggable("Firestore", Log.DEBUG)) {
      String message = values.length == 0 ? toLog : String.format(toLog, values);
      Log.d("Firestore", String.format("(%s) [%s]: %s", "25.1.1", tag, message));
    }
  }
}
