// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config, not served
// by the registry): the exception Remote Config's operations fail with.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {

  public FirebaseRemoteConfigException(String message) {
    super(message);
  }

  public FirebaseRemoteConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
