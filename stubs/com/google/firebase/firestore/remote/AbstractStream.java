// Stand-in for Cloud Firestore's remote AbstractStream (firebase-firestore, not served): the
// in-memory store opens no backend streams, so a stream only keeps its state and, once closed, the
// status it was closed with.
package com.google.firebase.firestore.remote;

import io.grpc.Status;

public abstract class AbstractStream<ReqT, RespT, CallbackT> implements Stream {
  public Stream.State state = Stream.State.Initial;
  /** The status of the last close (null while never closed). */
  public Status closeStatus;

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

  /** Started and not yet stopped: starting, open, or waiting to start again after an error. */
  public boolean isStarted() {
    return state == Stream.State.Starting || state == Stream.State.Backoff || isOpen();
  }

  /** Ends the stream in the given state (Error when the server closed it), keeping the status. */
  public void close(Stream.State finalState, Status status) {
    closeStatus = status;
    state = finalState;
  }
}
