// Stand-in for Firebase A/B Testing's AbtException (com.google.firebase:firebase-abt, not served
// by the registry): the exception replacing or reading the experiments fails with.
package com.google.firebase.abt;

public class AbtException extends Exception {

  public AbtException(String message) {
    super(message);
  }

  public AbtException(String message, Exception cause) {
    super(message, cause);
  }
}
