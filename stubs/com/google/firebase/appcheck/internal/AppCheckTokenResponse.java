// Stand-in for Firebase App Check's internal AppCheckTokenResponse
// (com.google.firebase:firebase-appcheck, not served by the registry): a token the exchange answered
// with and its time to live as the backend writes it ("3600s").
package com.google.firebase.appcheck.internal;

public final class AppCheckTokenResponse {
  public final String token;
  public final String timeToLive;

  public AppCheckTokenResponse(String token, String timeToLive) {
    this.token = token;
    this.timeToLive = timeToLive;
  }
}
