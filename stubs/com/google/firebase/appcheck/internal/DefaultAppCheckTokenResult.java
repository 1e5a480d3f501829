// Stand-in for Firebase App Check's internal DefaultAppCheckTokenResult
// (com.google.firebase:firebase-appcheck, not served by the registry): the token result handed to
// token listeners.
package com.google.firebase.appcheck.internal;

import com.google.firebase.FirebaseException;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.AppCheckTokenResult;

public final class DefaultAppCheckTokenResult extends AppCheckTokenResult {
  private final String token;
  private final FirebaseException error;

  public DefaultAppCheckTokenResult(String token, FirebaseException error) {
    this.token = token;
    this.error = error;
  }

  public static DefaultAppCheckTokenResult constructFromAppCheckToken(AppCheckToken token) {
    return new DefaultAppCheckTokenResult(token.getToken(), null);
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public FirebaseException getError() {
    return error;
  }
}
