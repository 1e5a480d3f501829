// Stand-in for Firebase App Check's AppCheckTokenResult (com.google.firebase:firebase-appcheck,
// not served by the registry): an App Check token, or the error met while getting one.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseException;

public abstract class AppCheckTokenResult {
  public abstract String getToken();

  public abstract FirebaseException getError();
}
