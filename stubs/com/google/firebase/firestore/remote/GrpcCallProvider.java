// Stand-in for Cloud Firestore's remote GrpcCallProvider (firebase-firestore, not served): the
// client's async queue, the task that yields its gRPC channel and the timer that resets a channel
// that does not connect in time. The stand-in opens no channel: channelTask stays null until set.
// onConnectivityStateChange is the step run on the async queue each time a channel it is given
// changes state: while the channel is connecting, a reset is scheduled for when it has not connected
// within CONNECTIVITY_ATTEMPT_TIMEOUT_MS; then it waits for the channel's next state change.
package com.google.firebase.firestore.remote;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Logger;
import io.grpc.ConnectivityState;
import io.grpc.ManagedChannel;

public class GrpcCallProvider {
  private static final String LOG_TAG = "GrpcCallProvider";
  /** How long a channel may stay connecting before it is reset. */
  private static final long CONNECTIVITY_ATTEMPT_TIMEOUT_MS = 15 * 1000;

  public Task<ManagedChannel> channelTask;
  public final AsyncQueue asyncQueue;
  public AsyncQueue.DelayedTask connectivityAttemptTimer;

  public GrpcCallProvider(AsyncQueue asyncQueue) {
    this.asyncQueue = asyncQueue;
  }

  public void onConnectivityStateChange(ManagedChannel channel) {
    ConnectivityState newState = channel.getState(true);
    Logger.debug(LOG_TAG, "Current gRPC connectivity state: " + newState);
    clearConnectivityAttemptTimer();
    if (newState == ConnectivityState.CONNECTING) {
      Logger.debug(LOG_TAG, "Setting the connectivityAttemptTimer");
      connectivityAttemptTimer =
          asyncQueue.enqueueAfterDelay(
              AsyncQueue.TimerId.CONNECTIVITY_ATTEMPT_TIMER,
              CONNECTIVITY_ATTEMPT_TIMEOUT_MS,
              () -> {
                Logger.debug(LOG_TAG, "connectivityAttemptTimer elapsed. Resetting the channel.");
                clearConnectivityAttemptTimer();
                asyncQueue.enqueueAndForget(() -> resetChannel(channel));
              });
    }
    channel.notifyWhenStateChanged(
        newState, () -> asyncQueue.enqueueAndForget(() -> onConnectivityStateChange(channel)));
  }

  private void clearConnectivityAttemptTimer() {
    if (connectivityAttemptTimer != null) {
      Logger.debug(LOG_TAG, "Clearing the connectivityAttemptTimer");
      connectivityAttemptTimer.cancel();
      connectivityAttemptTimer = null;
    }
  }

  /** Shuts the channel down; the stand-in opens no new one, so channelTask is cleared. */
  private void resetChannel(ManagedChannel channel) {
    Logger.debug(LOG_TAG, "Resetting the channel.");
    channel.shutdownNow();
    channelTask = null;
  }
}
