// Stand-in for Firebase Cloud Messaging's in-app service connection (not served; the app's code
// names it S_2): a_2 is one intent waiting for the messaging service, with the task that
// completes when the service has processed it.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public class S_2 {
  public static final class a_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public a_2(Intent intent) {
      this.a = intent;
    }
  }
}
