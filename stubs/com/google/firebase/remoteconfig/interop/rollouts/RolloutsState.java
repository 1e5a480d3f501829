// Stand-in for Remote Config's interop rollouts.RolloutsState (firebase-config-interop is not
// served): the set of active rollouts a subscriber is told about. Only the type is used here.
package com.google.firebase.remoteconfig.interop.rollouts;

public abstract class RolloutsState {}
