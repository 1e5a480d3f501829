// Stand-in for the Realtime Database's TokenProvider (firebase-database is not served): the
// listener told when the signed-in user's auth token changes.
package com.google.firebase.database.core;

public interface TokenProvider {
  interface TokenChangeListener {
    void onTokenChange(String token);
  }
}
