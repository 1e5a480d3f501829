// Stand-in for Cloud Firestore's Source (firebase-firestore, not served); the in-memory store is
// both server and cache, so every source reads the same data.
package com.google.firebase.firestore;

public enum Source {
  DEFAULT,
  SERVER,
  CACHE
}
