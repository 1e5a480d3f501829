// Stand-in for firebase-messaging's success listener of the proxy_retention sync (the library is
// not served here): once the request went through, the value sent is stored, so the next sync
// (MiscTaskRunnable kind 7) finds it unchanged and sends nothing.
package com.google.firebase.messaging;

import android.content.Context;
import com.google.android.gms.tasks.OnSuccessListener;

public final class z_2 implements OnSuccessListener<Object> {
  private final Context context;
  private final boolean proxyRetention;

  public z_2(Context context, boolean proxyRetention) {
    this.context = context;
    this.proxyRetention = proxyRetention;
  }

  @Override
  public void onSuccess(Object result) {
    A_2.a(context).edit().putBoolean("proxy_retention", proxyRetention).apply();
  }
}
