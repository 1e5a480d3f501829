// Stand-in for Firebase Authentication's FacebookAuthCredential (firebase-auth, not served):
// the access token a Facebook login gave.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
  private final String accessToken;

  FacebookAuthCredential(String accessToken) {
    this.accessToken = accessToken;
  }

  @Override
  public String getProvider() {
    return "facebook.com";
  }

  public String getAccessToken() {
    return accessToken;
  }
}
