// Stand-in for Firebase Remote Config's settings (firebase-config, not served): the stand-in has
// no fetch to tune, so the settings carry nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  private FirebaseRemoteConfigSettings() {}

  public static class Builder {
    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings();
    }
  }
}
