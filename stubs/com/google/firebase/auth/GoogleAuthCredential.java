// Stand-in for Firebase Authentication's GoogleAuthCredential (firebase-auth, not served):
// the Google ID token and access token a Google sign-in gave.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
  private final String idToken;
  private final String accessToken;

  GoogleAuthCredential(String idToken, String accessToken) {
    this.idToken = idToken;
    this.accessToken = accessToken;
  }

  @Override
  public String getProvider() {
    return "google.com";
  }

  public String getIdToken() {
    return idToken;
  }

  public String getAccessToken() {
    return accessToken;
  }
}
