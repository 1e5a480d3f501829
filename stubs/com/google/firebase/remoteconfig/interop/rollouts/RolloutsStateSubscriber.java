// Stand-in for Remote Config's interop rollouts.RolloutsStateSubscriber (firebase-config-interop
// is not served): told the active rollouts whenever they change.
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
  void onRolloutsStateChanged(RolloutsState rolloutsState);
}
