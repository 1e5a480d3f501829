// Stand-in for Crashlytics' internal.CrashlyticsRemoteConfigListener (the served jar is not used,
// see FirebaseCrashlytics): the rollouts-state subscriber Crashlytics registers with Remote Config
// (the app's merged copy of that registration: app.adapters.ActivityCallbackRouter.handle). It
// keeps the latest rollouts state, which crash reports would carry; nothing is reported.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class CrashlyticsRemoteConfigListener implements RolloutsStateSubscriber {
  private volatile RolloutsState rolloutsState;

  @Override
  public void onRolloutsStateChanged(RolloutsState rolloutsState) {
    this.rolloutsState = rolloutsState;
  }
}
