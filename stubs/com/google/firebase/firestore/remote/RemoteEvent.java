// Stand-in for Cloud Firestore's remote RemoteEvent (firebase-firestore, not served): the changes a
// watch stream reports; the stand-in opens no watch stream, so none is ever built and callers
// pass null.
package com.google.firebase.firestore.remote;

public final class RemoteEvent {
  private RemoteEvent() {}
}
