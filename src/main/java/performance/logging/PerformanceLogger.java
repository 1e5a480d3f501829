/*
 * Process-wide logger that writes to Android Log under the tag FirebasePerformance, but only while
 * debugEnabled is true. Messages with arguments are formatted with Locale.ENGLISH. getInstance
 * creates the single logger with double-checked locking, and the constructor attaches the shared
 * LifecycleScopes instance as its delegate.
 */
package performance.logging;

import android.util.Log;

import java.util.Locale;

public final class PerformanceLogger {
  /**
   * Volatile so that a thread reading a non-null value also sees the fully built logger.
   */
  public static volatile PerformanceLogger instance;
  public final LifecycleScopes delegate;
  /**
   * Starts as false, and while it stays false every method returns without formatting or logging
   * anything.
   */
  public boolean debugEnabled;

  public PerformanceLogger() {
    debugEnabled = false;
    // The shared delegate is created lazily on first use.
    LifecycleScopes scopes;
    // Locking on the LifecycleScopes class means loggers built at the same time still get one
    // shared instance.
    synchronized (LifecycleScopes.class) {
      if (LifecycleScopes.instance == null) {
        LifecycleScopes.instance = new LifecycleScopes(0);
      }
      scopes = LifecycleScopes.instance;
    }
    delegate = scopes;
  }

  public static PerformanceLogger getInstance() {
    // The outer check skips the lock once the logger exists. The inner check stops a second thread
    // that waited on the lock from building another logger.
    if (instance == null) {
      synchronized (PerformanceLogger.class) {
        if (instance == null) {
          instance = new PerformanceLogger();
        }
      }
    }

    return instance;
  }

  public final void warnFormat(String str, Object... objArr) {
    if (debugEnabled) {
      // Locale.ENGLISH keeps number and date formatting the same on every device. A format string
      // that does not match its arguments throws, but only while debug is enabled.
      Log.w("FirebasePerformance", String.format(Locale.ENGLISH, str, objArr));
    }
  }

  public final void warn(String str) {
    if (debugEnabled) {
      Log.w("FirebasePerformance", str);
    }
  }

  public final void infoFormat(String str, Object... objArr) {
    if (debugEnabled) {
      Log.i("FirebasePerformance", String.format(Locale.ENGLISH, str, objArr));
    }
  }

  public final void errorFormat(String str, Object... objArr) {
    if (debugEnabled) {
      Log.e("FirebasePerformance", String.format(Locale.ENGLISH, str, objArr));
    }
  }

  /**
   * Formatting happens only when the debug flag is true, so calls cost little when logging is off.
   */
  public final void debugFormat(String str, Object... objArr) {
    if (debugEnabled) {
      Log.d("FirebasePerformance", String.format(Locale.ENGLISH, str, objArr));
    }
  }

  public final void debug(String str) {
    if (debugEnabled) {
      Log.d("FirebasePerformance", str);
    }
  }
}
