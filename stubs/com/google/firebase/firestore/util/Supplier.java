// Stand-in for Cloud Firestore's util Supplier (firebase-firestore, not served): the body of a
// persistence transaction that returns a value.
package com.google.firebase.firestore.util;

public interface Supplier<T> {
  T get();
}
