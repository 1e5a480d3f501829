// Stand-in for com.google.firebase.inject.Provider of Firebase's component runtime
// (firebase-components), which the registry does not serve here: a lazily supplied dependency of a
// Firebase component, read with get().
package com.google.firebase.inject;

public interface Provider<T> {
  T get();
}
