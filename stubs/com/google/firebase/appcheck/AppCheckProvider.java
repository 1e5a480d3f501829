// Stand-in for Firebase App Check's AppCheckProvider (com.google.firebase:firebase-appcheck, not
// served by the registry): what an attestation provider (Play Integrity, debug) implements, a task
// yielding a fresh App Check token.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;

public interface AppCheckProvider {
  Task<AppCheckToken> getToken();
}
