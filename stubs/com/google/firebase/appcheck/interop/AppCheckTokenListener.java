// Stand-in for Firebase App Check's interop AppCheckTokenListener
// (com.google.firebase:firebase-appcheck-interop, not served by the registry): told each time
// App Check gets a new token.
package com.google.firebase.appcheck.interop;

import com.google.firebase.appcheck.AppCheckTokenResult;

public interface AppCheckTokenListener {
  void onAppCheckTokenChanged(AppCheckTokenResult tokenResult);
}
