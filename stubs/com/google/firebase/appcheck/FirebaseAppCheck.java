// Stand-in for Firebase App Check's FirebaseAppCheck (com.google.firebase:firebase-appcheck, not
// served by the registry): the App Check entry point; here only its listener type, told of each
// new token.
package com.google.firebase.appcheck;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

public abstract class FirebaseAppCheck implements InteropAppCheckTokenProvider {
  public interface AppCheckListener {
    void onAppCheckTokenChanged(AppCheckToken token);
  }
}
