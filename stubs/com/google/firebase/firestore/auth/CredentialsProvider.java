// Stand-in for Cloud Firestore's auth CredentialsProvider (firebase-firestore, not served): a source
// of the client's credential (the user, or the App Check token) that tells one change listener of
// each new value, starting with the current one.
package com.google.firebase.firestore.auth;

import com.google.firebase.firestore.util.Consumer;

public abstract class CredentialsProvider<T> {
  private Consumer<T> changeListener;
  private T current;
  private boolean hasCurrent;

  /** Sets the listener and tells it the current value, if one is known yet. */
  public synchronized void setChangeListener(Consumer<T> listener) {
    changeListener = listener;
    if (hasCurrent && listener != null) {
      listener.accept(current);
    }
  }

  public synchronized void removeChangeListener() {
    changeListener = null;
  }

  /** Records a new value and tells the listener. */
  protected void onCredentialChanged(T value) {
    Consumer<T> listener;
    synchronized (this) {
      current = value;
      hasCurrent = true;
      listener = changeListener;
    }
    if (listener != null) {
      listener.accept(value);
    }
  }
}
