// Stand-in for Crashlytics' log helper, internal.Logger (com.google.firebase:firebase-crashlytics:
// the served jar is not used, see FirebaseCrashlytics): the shared logger that writes under the
// "FirebaseCrashlytics" tag when that tag is loggable at the message's level.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
  public static final String TAG = "FirebaseCrashlytics";

  private static final Logger DEFAULT_LOGGER = new Logger(TAG);

  private final String tag;

  public Logger(String tag) {
    this.tag = tag;
  }

  public static Logger getLogger() {
    return DEFAULT_LOGGER;
  }

  private boolean canLog(int level) {
    return Log.isLoggable(tag, level);
  }

  public void d(String text) {
    if (canLog(Log.DEBUG)) {
      Log.d(tag, text, null);
    }
  }

  public void w(String text, Throwable throwable) {
    if (canLog(Log.WARN)) {
      Log.w(tag, text, throwable);
    }
  }
}
