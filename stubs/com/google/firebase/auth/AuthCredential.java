// Stand-in for Firebase Authentication's AuthCredential (firebase-auth, not served): a sign-in
// provider's credential, known by its provider id.
package com.google.firebase.auth;

public abstract class AuthCredential {
  public abstract String getProvider();

  public String getSignInMethod() {
    return getProvider();
  }
}
