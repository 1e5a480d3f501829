// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore, not served): reads and
// writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.model.DocumentKey;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
  private final FirebaseFirestore firestore;
  private final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  public String getId() {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public String getPath() {
    return path;
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(firestore, path + "/" + collectionPath);
  }

  public Task<DocumentSnapshot> get() {
    return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
  }

  /**
   * The source is ignored here, unlike the library, where CACHE reads only the cache and SERVER
   * fails offline.
   */
  public Task<DocumentSnapshot> get(Source source) {
    return get();
  }

  public Task<Void> set(Object data) {
    return firestore.batch().set(this, data).commit();
  }

  public Task<Void> set(Object data, SetOptions options) {
    return firestore.batch().set(this, data, options).commit();
  }

  public Task<Void> update(Map<String, Object> data) {
    return firestore.batch().update(this, data).commit();
  }

  /** update("a.b", 1, "c", 2): field paths and values in turn. */
  public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put(field, value);
    // A field left without a value is dropped here, unlike the library, which throws
    // IllegalArgumentException when fields and values do not pair up.
    for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
    return update(data);
  }

  public Task<Void> delete() {
    return firestore.batch().delete(this).commit();
  }

  public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
    return firestore.listen(this, listener);
  }

  public FirebaseFirestore getFirestore() {
    return firestore;
  }

  public DocumentKey getKey() {
    return DocumentKey.fromPathString(path);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }
}
