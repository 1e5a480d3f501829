// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served): a copy of one
// document's data as it was read; toObject maps it onto an app class through Gson. A snapshot made
// from a cached model document keeps whether it came from the cache and has pending writes.
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentKey;
import java.util.Map;

public class DocumentSnapshot {
  private final DocumentReference reference;
  private final Map<String, Object> data;
  private final SnapshotMetadata metadata;

  DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
    this.reference = reference;
    this.data = data;
    this.metadata = new SnapshotMetadata(false, false);
  }

  /** The snapshot of a model document (null or not found: the document does not exist). */
  public DocumentSnapshot(
      FirebaseFirestore firestore, DocumentKey key, Document doc, boolean isFromCache, boolean hasPendingWrites) {
    this.reference = new DocumentReference(firestore, key.getPath());
    this.data = doc != null && doc.isFoundDocument() ? (Map<String, Object>) Values.copy(doc.getData()) : null;
    this.metadata = new SnapshotMetadata(hasPendingWrites, isFromCache);
  }

  public SnapshotMetadata getMetadata() {
    return metadata;
  }

  public String getId() {
    return reference.getId();
  }

  public DocumentReference getReference() {
    return reference;
  }

  public boolean exists() {
    return data != null;
  }

  public Map<String, Object> getData() {
    return data == null ? null : (Map<String, Object>) Values.copy(data);
  }

  public Object get(String field) {
    return Values.copy(valueAt(field));
  }

  public String getString(String field) {
    return (String) valueAt(field);
  }

  public Long getLong(String field) {
    Number n = (Number) valueAt(field);
    return n == null ? null : n.longValue();
  }

  public <T> T toObject(Class<T> valueType) {
    return Values.toObject(data, valueType);
  }

  boolean has(String field) {
    return data != null && ("__name__".equals(field) || Values.has(data, field));
  }

  Object valueAt(String field) {
    if ("__name__".equals(field)) return getId();
    return data == null ? null : Values.at(data, field);
  }
}
