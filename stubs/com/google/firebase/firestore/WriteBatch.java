// Stand-in for Cloud Firestore's WriteBatch (firebase-firestore, not served): the writes are kept
// until commit() and then applied to the in-memory store together, or none of them if an update
// finds its document missing.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
  private final FirebaseFirestore firestore;
  /** Each write: {path, kind ("set", "merge", "update", "delete"), data}. */
  private final List<Object[]> writes = new ArrayList<>();

  WriteBatch(FirebaseFirestore firestore) {
    this.firestore = firestore;
  }

  /**
   * Unlike Firestore, this stub does not check that the reference comes from this batch's
   * Firestore instance.
   */
  public WriteBatch set(DocumentReference ref, Object data) {
    writes.add(new Object[] {ref.getPath(), "set", Values.storeMap(data)});
    return this;
  }

  public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
    writes.add(new Object[] {ref.getPath(), "merge", Values.storeMap(data)});
    return this;
  }

  public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
    Map<String, Object> fields = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : data.entrySet()) fields.put(e.getKey(), Values.store(e.getValue()));
    writes.add(new Object[] {ref.getPath(), "update", fields});
    return this;
  }

  public WriteBatch delete(DocumentReference ref) {
    writes.add(new Object[] {ref.getPath(), "delete", null});
    return this;
  }

  /**
   * Unlike Firestore, whose batch throws IllegalStateException once commit() has been called, this
   * stub's batch can still be changed and committed again, which repeats its writes.
   */
  @SuppressWarnings("unchecked")
  public Task<Void> commit() {
    synchronized (firestore) {
      Map<String, Map<String, Object>> result = new LinkedHashMap<>();
      for (Object[] w : writes) {
        String path = (String) w[0];
        Map<String, Object> data = (Map<String, Object>) w[2];
        Map<String, Object> current = result.containsKey(path) ? result.get(path) : firestore.read(path);
        switch ((String) w[1]) {
          case "set":
            current = (Map<String, Object>) Values.copy(data);
            break;
          case "merge":
            if (current == null) current = new LinkedHashMap<>();
            Values.merge(current, (Map<String, Object>) Values.copy(data));
            break;
          case "update":
            if (current == null) {
              return Tasks.forException(new FirebaseFirestoreException(
                  "No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> e : data.entrySet()) Values.put(current, e.getKey(), Values.copy(e.getValue()));
            break;
          default:
            current = null;
        }
        result.put(path, current);
      }
      return firestore.write(result);
    }
  }
}
