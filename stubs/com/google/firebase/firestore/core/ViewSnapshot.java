// Stand-in for Cloud Firestore's core ViewSnapshot (firebase-firestore, not served): the documents
// of a query at one moment and whether they came from the local cache.
package com.google.firebase.firestore.core;

import java.util.List;

public final class ViewSnapshot {
  private final Query query;
  private final List<?> documents;
  private final boolean fromCache;

  public ViewSnapshot(Query query, List<?> documents, boolean fromCache) {
    this.query = query;
    this.documents = documents;
    this.fromCache = fromCache;
  }

  public Query getQuery() {
    return query;
  }

  public List<?> getDocuments() {
    return documents;
  }

  public boolean isFromCache() {
    return fromCache;
  }
}
