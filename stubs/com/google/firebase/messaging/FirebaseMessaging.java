// Stand-in for Firebase Cloud Messaging. The registry serves com.google.firebase:firebase-messaging
// (24.1.0), but it only starts inside a FirebaseApp set up from a Firebase project's values and
// needs Google's push service; this build has neither. No push service: the device token is a random one made on first request and
// forgotten by deleteToken; topic subscriptions complete at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private String token;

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

  public synchronized Task<Void> deleteToken() {
    token = null;
    return Tasks.forResult(null);
  }

  public Task<Void> subscribeToTopic(String topic) {
    return Tasks.forResult(null);
  }
}
