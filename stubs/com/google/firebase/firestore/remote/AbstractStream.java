// Stand-in for Cloud Firestore's remote AbstractStream (firebase-firestore, not served): the
// in-memory store opens no backend streams, so a stream only keeps its state.
package com.google.firebase.firestore.remote;

public abstract class AbstractStream<ReqT, RespT, CallbackT> implements Stream {
  public Stream.State state = Stream.State.Initial;

  /**
   * The observer of one stream's incoming headers and messages. In the library it is an inner
   * class; its enclosing stream is the compiled field this$0, which the app's code reads, so the
   * stand-in declares that field itself.
   */
  public static class StreamObserver {
    public final AbstractStream<?, ?, ?> this$0;

    public StreamObserver(AbstractStream<?, ?, ?> stream) {
      this.this$0 = stream;
    }
  }

  @Override
  public boolean isOpen() {
    return state == Stream.State.Open || state == Stream.State.Healthy;
  }
}
