// Stand-in for Cloud Firestore's QuerySnapshot (firebase-firestore, not served): the documents a
// query returned, in the query's order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
  private final List<DocumentSnapshot> documents;

  QuerySnapshot(List<DocumentSnapshot> documents) {
    this.documents = documents;
  }

  public List<DocumentSnapshot> getDocuments() {
    return new ArrayList<>(documents);
  }

  public boolean isEmpty() {
    return documents.isEmpty();
  }

  public int size() {
    return documents.size();
  }

  @Override
  public Iterator<QueryDocumentSnapshot> iterator() {
    List<QueryDocumentSnapshot> docs = new ArrayList<>();
    for (DocumentSnapshot d : documents) docs.add((QueryDocumentSnapshot) d);
    return docs.iterator();
  }
}
