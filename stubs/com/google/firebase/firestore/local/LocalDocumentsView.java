// Stand-in for Cloud Firestore's local LocalDocumentsView (firebase-firestore, not served): the
// local cache's documents with the user's pending writes applied. The stand-in caches no backend
// documents, so each key asked for answers an invalid (unknown) document.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;

public final class LocalDocumentsView {
  public ImmutableSortedMap<DocumentKey, Document> getDocuments(Iterable<DocumentKey> keys) {
    ImmutableSortedMap<DocumentKey, Document> results =
        ImmutableSortedMap.Builder.emptyMap(DocumentKey.comparator());
    for (DocumentKey key : keys) {
      results = results.insert(key, MutableDocument.newInvalidDocument(key));
    }
    return results;
  }
}
