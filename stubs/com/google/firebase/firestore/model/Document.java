// Stand-in for Cloud Firestore's model Document (firebase-firestore, not served): a document of the
// local cache, known by its key; a found document has data, and it has local mutations while a
// write to it has not been acknowledged.
package com.google.firebase.firestore.model;

import java.util.Map;

public interface Document {
  DocumentKey getKey();

  boolean isFoundDocument();

  /** The document's fields; null unless the document was found. */
  Map<String, Object> getData();

  boolean hasLocalMutations();

  /** Whether the cache knows the document does not exist. */
  boolean isNoDocument();
}
