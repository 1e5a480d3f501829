// Stand-in for Cloud Firestore's remote GrpcCallProvider (firebase-firestore, not served): the
// client's async queue, the task that yields its gRPC channel and the timer that resets a channel
// that does not connect in time. The stand-in opens no channel: channelTask stays null until set.
package com.google.firebase.firestore.remote;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.AsyncQueue;
import io.grpc.ManagedChannel;

public class GrpcCallProvider {
  public Task<ManagedChannel> channelTask;
  public final AsyncQueue asyncQueue;
  public AsyncQueue.DelayedTask connectivityAttemptTimer;

  public GrpcCallProvider(AsyncQueue asyncQueue) {
    this.asyncQueue = asyncQueue;
  }
}
