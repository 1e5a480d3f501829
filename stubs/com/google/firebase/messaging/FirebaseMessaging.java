// Stand-in for Firebase Cloud Messaging. The registry serves com.google.firebase:firebase-messaging
// (24.1.0), but it only starts inside a FirebaseApp set up from a Firebase project's values and
// needs Google's push service; this build has neither. No push service: the device token is a random one made on first request and
// forgotten by deleteToken; topic subscriptions complete at once. Auto-init follows the app's
// manifest meta-data firebase_messaging_auto_init_enabled (on unless it says false); a sync makes
// the token when there is none yet.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private String token;

  /** Whether the token is fetched without the app asking for it. */
  public final class AutoInit {
    public boolean isEnabled() {
      Context context = currentApplication();
      if (context == null) return true;
      try {
        ApplicationInfo info = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
          return metaData.getBoolean("firebase_messaging_auto_init_enabled");
        }
      } catch (PackageManager.NameNotFoundException e) {
        // No manifest to read: auto-init stays on.
      }
      return true;
    }
  }

  public final AutoInit autoInit = new AutoInit();

  public static synchronized FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public synchronized Task<String> getToken() {
    return Tasks.forResult(blockingGetToken());
  }

  /** The token getToken() answers with, on the calling thread. */
  public synchronized String blockingGetToken() {
    if (token == null) token = "stand-in-token-" + UUID.randomUUID();
    return token;
  }

  /** Makes the token when there is none yet (there is no push service to sync it with). */
  public synchronized void startSyncIfNecessary() {
    if (token == null) {
      blockingGetToken();
    }
  }

  private static Context currentApplication() {
    try {
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null;
    }
  }

  public synchronized Task<Void> deleteToken() {
    token = null;
    return Tasks.forResult(null);
  }

  public Task<Void> subscribeToTopic(String topic) {
    return Tasks.forResult(null);
  }

  /** The application context messaging works in (MiscTaskRunnable kind 7); null off a running app. */
  public final Context c = currentApplication();

  private MessagingRpc rpc;

  /** Messages go to Play services through this connection, made on first use. */
  public synchronized MessagingRpc getD() {
    if (rpc == null) rpc = new MessagingRpc(c);
    return rpc;
  }

  /** Whether notifications are proxied through Play services: never here, there is no push service. */
  public boolean j() {
    return false;
  }

  /** Starts proxied notifications; with no push service there is nothing to start, so it is logged. */
  public void i() {
    android.util.Log.d("FirebaseMessaging", "Proxy notifications: no push service to start them with");
  }
}
