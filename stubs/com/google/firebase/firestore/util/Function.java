// Stand-in for Cloud Firestore's util Function (firebase-firestore, not served): a function of one
// argument.
package com.google.firebase.firestore.util;

public interface Function<F, T> {
  T apply(F input);
}
