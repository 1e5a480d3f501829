// Stand-in for a Firebase Authentication internal class (firebase-auth, not served) under the name
// the code uses: the sign-in request built from a provider credential (app.data.AwaitKt
// toProviderRequest): the tokens, the provider id, the secret, the Play Games server auth code, the
// tenant id, the pending token and the raw nonce, as given.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzajb {
  public final String idToken;
  public final String accessToken;
  public final String providerId;
  public final String authCode;
  public final String secret;
  public final String serverAuthCode;
  public final String tenantId;
  public final String pendingToken;
  public final String rawNonce;

  public zzajb(String idToken, String accessToken, String providerId, String authCode, String secret,
      String serverAuthCode, String tenantId, String pendingToken, String rawNonce) {
    this.idToken = idToken;
    this.accessToken = accessToken;
    this.providerId = providerId;
    this.authCode = authCode;
    this.secret = secret;
    this.serverAuthCode = serverAuthCode;
    this.tenantId = tenantId;
    this.pendingToken = pendingToken;
    this.rawNonce = rawNonce;
  }
}
