// Stand-in for Cloud Firestore's remote Stream (firebase-firestore, not served): the states a
// watch or write stream to the backend goes through.
package com.google.firebase.firestore.remote;

public interface Stream {
  enum State {
    Initial,
    Starting,
    Open,
    Healthy,
    Error,
    Backoff
  }

  boolean isOpen();
}
