// Stand-in for Firebase App Check's internal DefaultAppCheckToken
// (com.google.firebase:firebase-appcheck, not served by the registry): a token with the time it
// was received and how long it lives; a raw token's times come from its "iat" and "exp" claims,
// a token kept as JSON gives them by name.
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

  /** A token kept as JSON with its "token", "receivedAt" and "expiresIn" (milliseconds). */
  public static DefaultAppCheckToken deserializeTokenFromJsonString(String json) {
    try {
      JSONObject object = new JSONObject(json);
      return new DefaultAppCheckToken(
          object.getString("token"), object.getLong("expiresIn"), object.getLong("receivedAt"));
    } catch (JSONException e) {
      android.util.Log.e("DefaultAppCheckToken", "Could not deserialize token: " + e.getMessage());
      return null;
    }
  }

  /** A numeric claim (seconds) of parsed token claims; 0 when missing or not a number. */
  public static long readLongClaim(String key, java.util.Map<String, Object> claims) {
    Object value = claims.get(key);
    return value instanceof Number ? ((Number) value).longValue() : 0L;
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
