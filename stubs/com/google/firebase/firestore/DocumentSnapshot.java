// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served): a copy of one
// document's data as it was read; toObject maps it onto an app class through Gson.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
  private final DocumentReference reference;
  private final Map<String, Object> data;

  DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
    this.reference = reference;
    this.data = data;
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
