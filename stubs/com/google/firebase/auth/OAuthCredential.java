// Stand-in for Firebase Authentication's OAuthCredential (firebase-auth, not served): a generic OAuth
// provider's credential: its provider id, tokens, secret, pending token and raw nonce.
package com.google.firebase.auth;

public class OAuthCredential extends AuthCredential implements android.os.Parcelable {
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

  // Added for auth.SignInResponse / app.data.SignInResult, which parcel a pending credential:
  // the six values are written in constructor order and read back the same way.
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeString(providerId);
    dest.writeString(idToken);
    dest.writeString(accessToken);
    dest.writeString(secret);
    dest.writeString(pendingToken);
    dest.writeString(rawNonce);
  }

  public static final android.os.Parcelable.Creator<OAuthCredential> CREATOR =
      new android.os.Parcelable.Creator<OAuthCredential>() {
        @Override
        public OAuthCredential createFromParcel(android.os.Parcel in) {
          return new OAuthCredential(in.readString(), in.readString(), in.readString(),
              in.readString(), in.readString(), in.readString());
        }

        @Override
        public OAuthCredential[] newArray(int size) {
          return new OAuthCredential[size];
        }
      };
}
