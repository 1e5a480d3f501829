// Stand-in for Firebase App Check's internal DefaultAppCheckToken
// (com.google.firebase:firebase-appcheck, not served by the registry): a token with the time it
// was received and how long it lives; a raw token's times come from its "iat" and "exp" claims.
package com.google.firebase.appcheck.internal;

import android.util.Base64;
import com.google.firebase.appcheck.AppCheckToken;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultAppCheckToken extends AppCheckToken {
  private final String token;
  public final long receivedAtTimestamp;
  public final long expiresInMillis;

  public DefaultAppCheckToken(String token, long expiresInMillis, long receivedAtTimestamp) {
    this.token = token;
    this.expiresInMillis = expiresInMillis;
    this.receivedAtTimestamp = receivedAtTimestamp;
  }

  /** Reads the issued-at and expiry claims (seconds) from the token's JSON payload. */
  public static DefaultAppCheckToken constructFromRawToken(String token) {
    long issuedAt = 0L;
    long expiresAt = 0L;
    String[] parts = token.split("\\.");
    if (parts.length == 3) {
      try {
        JSONObject claims =
            new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8"));
        issuedAt = claims.optLong("iat", 0L);
        expiresAt = claims.optLong("exp", 0L);
      } catch (JSONException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
        // A token whose claims cannot be read counts as already expired.
      }
    }
    return new DefaultAppCheckToken(token, (expiresAt - issuedAt) * 1000L, issuedAt * 1000L);
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public long getExpireTimeMillis() {
    return receivedAtTimestamp + expiresInMillis;
  }
}
