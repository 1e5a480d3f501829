// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, not served): a push
// message's data, built from a Bundle of string extras as the library builds it from the intent.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object v = bundle.get(key);
      if (v instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) data.put(key, (String) v);
    }
    return data;
  }
}
