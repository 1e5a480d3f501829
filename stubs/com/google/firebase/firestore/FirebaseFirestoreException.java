// Stand-in for Cloud Firestore's FirebaseFirestoreException (firebase-firestore, not served).
// The library's own extends com.google.firebase.FirebaseException (firebase-common), which the
// build does not list; this one extends Exception.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
  public enum Code {
    CANCELLED,
    UNKNOWN,
    NOT_FOUND,
    UNAVAILABLE
  }

  private final Code code;

  public FirebaseFirestoreException(String message, Code code) {
    super(message);
    this.code = code;
  }

  public FirebaseFirestoreException(String message, Code code, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public Code getCode() {
    return code;
  }
}
