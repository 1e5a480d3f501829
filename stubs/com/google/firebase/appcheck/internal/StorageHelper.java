// Stand-in for Firebase App Check's internal StorageHelper (com.google.firebase:firebase-appcheck,
// not served by the registry): the SharedPreferences file (opened on first use) that the latest App
// Check token is kept in, and the kinds of token kept. The app's own callbacks write and read it:
// the token under "com.google.firebase.appcheck.APP_CHECK_TOKEN", its kind under
// "com.google.firebase.appcheck.TOKEN_TYPE"; a DEFAULT token as JSON with its token, receivedAt and
// expiresIn, a token of another kind as its raw value.
package com.google.firebase.appcheck.internal;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.components.Lazy;

public class StorageHelper {
  /** The kind of the kept token: a raw token string, or a default token kept as JSON. */
  public enum TokenType {
    UNKNOWN_APP_CHECK_TOKEN,
    DEFAULT_APP_CHECK_TOKEN
  }

  public final Lazy<SharedPreferences> sharedPreferences;

  /** The preferences of the Firebase app named persistenceKey. */
  public StorageHelper(Context context, String persistenceKey) {
    sharedPreferences = new Lazy<>(() ->
        context.getSharedPreferences("com.google.firebase.appcheck.store." + persistenceKey, Context.MODE_PRIVATE));
  }
}
