// Stand-in for firebase-messaging's set-up of proxied notifications (the library is not served
// here): a(context) runs before the proxy_retention setting is synced (MiscTaskRunnable kind 7).
// There is no Google Play services push service on this machine, so nothing is handed to it; the
// step is only logged.
package com.google.firebase.messaging;

import android.content.Context;
import android.util.Log;

public final class y_2 {
  private static final String TAG = "FirebaseMessaging";

  private y_2() {}

  public static void a(Context context) {
    Log.d(TAG, "Proxy notifications: no push service here, nothing to set up for " + context.getPackageName());
  }
}
