// Stand-in for Cloud Firestore's auth.FirebaseAppCheckTokenProvider (firebase-firestore, not
// served): holds the App Check provider once it is available (the app's own callback sets it and
// registers tokenListener with it) and the latest App Check token that listener was given, which
// it also reports to its change listener.
package com.google.firebase.firestore.auth;

import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

public final class FirebaseAppCheckTokenProvider extends CredentialsProvider<String> {
  public InteropAppCheckTokenProvider interopAppCheckTokenProvider;
  private String currentToken;

  public final AppCheckTokenListener tokenListener =
      result -> {
        String token;
        synchronized (FirebaseAppCheckTokenProvider.this) {
          if (result.getError() != null) {
            return;
          }
          currentToken = token = result.getToken();
        }
        onCredentialChanged(token);
      };
}
