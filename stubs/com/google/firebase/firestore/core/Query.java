// Stand-in for Cloud Firestore's core Query (firebase-firestore, not served): the internal form of
// a query, keyed by its collection path.
package com.google.firebase.firestore.core;

public final class Query {
  private final String path;

  public Query(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public Target toTarget() {
    return new Target(path);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Query && ((Query) o).path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return "Query(" + path + ")";
  }
}
