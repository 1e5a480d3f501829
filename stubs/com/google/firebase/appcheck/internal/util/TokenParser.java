// Stand-in for Firebase App Check's internal util TokenParser (com.google.firebase:firebase-appcheck,
// not served by the registry): reads the claims of a JSON Web Token (its middle, base64url-encoded
// JSON part); a token that is not three parts or whose payload is not JSON has no claims.
package com.google.firebase.appcheck.internal.util;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenParser {
  private TokenParser() {}

  public static Map<String, Object> parseTokenClaims(String token) {
    if (token == null) {
      return Collections.emptyMap();
    }
    String[] parts = token.split("\\.", -1);
    if (parts.length != 3) {
      return Collections.emptyMap();
    }
    try {
      String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
      JSONObject json = new JSONObject(payload);
      Map<String, Object> claims = new HashMap<>();
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        claims.put(key, json.get(key));
      }
      return claims;
    } catch (IllegalArgumentException | JSONException e) {
      android.util.Log.e(Logger.getLogger().getTag(), "Failed to parse token claims: " + e.getMessage());
      return Collections.emptyMap();
    }
  }
}
