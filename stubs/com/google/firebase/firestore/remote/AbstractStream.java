// Stand-in for Cloud Firestore's remote AbstractStream (firebase-firestore, not served): the
// in-memory store opens no backend streams, so a stream only keeps its state.
package com.google.firebase.firestore.remote;

public abstract class AbstractStream<ReqT, RespT, CallbackT> implements Stream {
  public Stream.State state = Stream.State.Initial;

  @Override
  public boolean isOpen() {
    return state == Stream.State.Open || state == Stream.State.Healthy;
  }
}
