// Stand-in for Remote Config's interop interface, remoteconfig.interop.FirebaseRemoteConfigInterop
// (firebase-config-interop is not served): what other Firebase SDKs (here Crashlytics) register a
// rollouts-state subscriber with, for one Remote Config namespace. Nothing in this build provides
// it (the Remote Config stand-in activates nothing, so there are no rollouts to report).
package com.google.firebase.remoteconfig.interop;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface FirebaseRemoteConfigInterop {
  void registerRolloutsStateSubscriber(String namespace, RolloutsStateSubscriber subscriber);
}
