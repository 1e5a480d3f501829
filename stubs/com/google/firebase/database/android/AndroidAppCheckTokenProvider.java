// Stand-in for the Realtime Database's AndroidAppCheckTokenProvider (firebase-database is not
// served): the database's link to App Check. The app's dispatchers run its two deferred steps
// under the shortened names the app's build gave them: b() keeps the App Check interop provider
// once its deferred Provider is available, f() tells a token-change listener the token of a new
// App Check token result.
package com.google.firebase.database.android;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Provider;

public class AndroidAppCheckTokenProvider {
  private volatile InteropAppCheckTokenProvider appCheck;

  public static void b(AndroidAppCheckTokenProvider tokenProvider, Provider<?> provider) {
    tokenProvider.appCheck = (InteropAppCheckTokenProvider) provider.get();
  }

  public static void f(TokenProvider.TokenChangeListener listener, AppCheckTokenResult result) {
    listener.onTokenChange(result.getToken());
  }
}
