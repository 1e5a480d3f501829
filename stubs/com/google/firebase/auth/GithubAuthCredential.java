// Stand-in for Firebase Authentication's GithubAuthCredential (firebase-auth, not served):
// the token a GitHub login gave.
package com.google.firebase.auth;

public class GithubAuthCredential extends AuthCredential {
  private final String token;

  GithubAuthCredential(String token) {
    this.token = token;
  }

  @Override
  public String getProvider() {
    return "github.com";
  }

  public String getToken() {
    return token;
  }
}
