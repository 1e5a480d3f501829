// Stand-in for Firebase Authentication's OAuthCredential (firebase-auth, not served): a generic OAuth
// provider's credential: its provider id, tokens, secret, pending token and raw nonce.
package com.google.firebase.auth;

public class OAuthCredential extends AuthCredential {
  private final String providerId;
  private final String idToken;
  private final String accessToken;
  private final String secret;
  private final String pendingToken;
  private final String rawNonce;

  OAuthCredential(String providerId, String idToken, String accessToken, String secret,
      String pendingToken, String rawNonce) {
    this.providerId = providerId;
    this.idToken = idToken;
    this.accessToken = accessToken;
    this.secret = secret;
    this.pendingToken = pendingToken;
    this.rawNonce = rawNonce;
  }

  @Override
  public String getProvider() {
    return providerId;
  }

  public String getIdToken() {
    return idToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getSecret() {
    return secret;
  }

  public String getPendingToken() {
    return pendingToken;
  }

  public String getRawNonce() {
    return rawNonce;
  }

  // Added for app.data.AwaitKt.toProviderRequest: the sign-in request kept for this credential,
  // null until one is kept.
  private com.google.android.gms.internal.firebase_auth_api.zzajb cachedRequest;

  public com.google.android.gms.internal.firebase_auth_api.zzajb getCachedRequest() {
    return cachedRequest;
  }
}
