// Stand-in for Cloud Firestore's FieldPath (firebase-firestore, not served); documentId() names a
// document's id in queries.
package com.google.firebase.firestore;

public final class FieldPath {
  private static final FieldPath DOCUMENT_ID = new FieldPath("__name__");

  final String path;

  private FieldPath(String path) {
    this.path = path;
  }

  public static FieldPath documentId() {
    return DOCUMENT_ID;
  }
}
