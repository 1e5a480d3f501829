// Stand-in for Firebase Cloud Messaging's intent-handling service base (firebase-messaging, not
// served; the app's code names it i_2): a service that handles each intent it is started with and
// then completes the task waiting for that intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class i_2 extends Service {

  /** Handles one intent the service was started with. */
  public abstract void handleIntent(Intent intent);

  /** Handles intent on service, then completes done whether or not handling threw. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void a(i_2 service, Intent intent, TaskCompletionSource done) {
    try {
      service.handleIntent(intent);
    } finally {
      done.setResult(null);
    }
  }
}
