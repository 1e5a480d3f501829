// Stand-in for the Realtime Database's AndroidAuthTokenProvider (firebase-database is not
// served): the database's link to Firebase Auth. d() (the shortened name the app's build gave
// its deferred step) keeps the auth provider once its deferred Provider is available; the auth
// interop type is not served either, so it is kept as the object the Provider hands out.
package com.google.firebase.database.android;

import com.google.firebase.inject.Provider;

public class AndroidAuthTokenProvider {
  private volatile Object authProvider;

  public static void d(AndroidAuthTokenProvider tokenProvider, Provider<?> provider) {
    tokenProvider.authProvider = provider.get();
  }
}
