// Stand-in for Cloud Firestore's core OnlineState (firebase-firestore, not served): whether the
// client believes it can reach the backend.
package com.google.firebase.firestore.core;

public enum OnlineState {
  UNKNOWN,
  ONLINE,
  OFFLINE
}
