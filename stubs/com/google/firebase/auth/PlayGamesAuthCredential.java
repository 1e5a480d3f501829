// Stand-in for Firebase Authentication's PlayGamesAuthCredential (firebase-auth, not served):
// the server auth code a Play Games sign-in gave.
package com.google.firebase.auth;

public class PlayGamesAuthCredential extends AuthCredential {
  private final String serverAuthCode;

  PlayGamesAuthCredential(String serverAuthCode) {
    this.serverAuthCode = serverAuthCode;
  }

  @Override
  public String getProvider() {
    return "playgames.google.com";
  }

  public String getServerAuthCode() {
    return serverAuthCode;
  }
}
