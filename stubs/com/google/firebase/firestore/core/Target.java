// Stand-in for Cloud Firestore's core Target (firebase-firestore, not served): the part of a query
// that the local store and the watch stream listen on, here the collection path.
package com.google.firebase.firestore.core;

public final class Target {
  private final String path;

  public Target(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Target && ((Target) o).path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return "Target(" + path + ")";
  }
}
