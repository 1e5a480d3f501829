// Stand-in for firebase-messaging's holder of the Play services connection (the library is not
// served here): c is the served cloud-messaging Rpc for the app's context, made on first use
// (MiscTaskRunnable kind 7 sends the proxy_retention setting through it).
package com.google.firebase.messaging;

import android.content.Context;
import com.google.android.gms.cloudmessaging.Rpc;

public final class MessagingRpc {
  private final Context context;
  private Rpc rpc;

  public MessagingRpc(Context context) {
    this.context = context;
  }

  public synchronized Rpc getC() {
    if (rpc == null) rpc = new Rpc(context);
    return rpc;
  }
}
