// Stand-in for firebase-messaging's store of messaging settings (the library is not served here):
// a(context) answers the app's private preferences file that keeps them, e.g. "proxy_retention"
// (MiscTaskRunnable kind 7 reads it, z_2 writes it).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class A_2 {
  static final String PREFERENCES = "com.google.firebase.messaging";

  private A_2() {}

  public static SharedPreferences a(Context context) {
    Context app = context.getApplicationContext();
    return (app != null ? app : context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }
}
