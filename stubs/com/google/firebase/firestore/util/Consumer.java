// Stand-in for Cloud Firestore's util Consumer (firebase-firestore, not served).
package com.google.firebase.firestore.util;

public interface Consumer<T> {
  void accept(T t);
}
