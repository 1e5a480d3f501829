// Stand-in for Firebase App Check's InteropAppCheckTokenProvider
// (com.google.firebase:firebase-appcheck-interop, not served by the registry): the App Check side
// other Firebase SDKs (here the in-memory Firestore) register their token listener with. No App
// Check provider is set up in this build, so nothing ever hands one out.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
  void addAppCheckTokenListener(AppCheckTokenListener listener);
}
