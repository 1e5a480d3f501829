// Stand-in for Firebase Authentication's TwitterAuthCredential (firebase-auth, not served):
// the token and secret a Twitter login gave.
package com.google.firebase.auth;

public class TwitterAuthCredential extends AuthCredential {
  private final String token;
  private final String secret;

  TwitterAuthCredential(String token, String secret) {
    this.token = token;
    this.secret = secret;
  }

  @Override
  public String getProvider() {
    return "twitter.com";
  }

  public String getToken() {
    return token;
  }

  public String getSecret() {
    return secret;
  }
}
