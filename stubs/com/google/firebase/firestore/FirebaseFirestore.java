// Stand-in for Cloud Firestore's entry point (com.google.firebase:firebase-firestore, not served
// by the registry). One in-memory document store per process: documents are maps keyed by their
// path ("users/u1/goals/g1"); reads, queries, writes and batches act on it at once and their tasks
// complete at once; snapshot listeners hear every write to their document.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
  private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

  final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
  private final List<Object[]> listeners = new ArrayList<>();

  public static FirebaseFirestore getInstance() {
    return INSTANCE;
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  public WriteBatch batch() {
    return new WriteBatch(this);
  }

  synchronized Map<String, Object> read(String path) {
    Map<String, Object> data = documents.get(path);
    return data == null ? null : (Map<String, Object>) Values.copy(data);
  }

  /** Copies of the documents directly under a collection path, by id. */
  synchronized List<DocumentSnapshot> children(String collectionPath) {
    List<DocumentSnapshot> out = new ArrayList<>();
    String prefix = collectionPath + "/";
    for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
      if (!e.getKey().startsWith(prefix)) break;
      if (e.getKey().indexOf('/', prefix.length()) >= 0) continue;
      out.add(new QueryDocumentSnapshot(new DocumentReference(this, e.getKey()), (Map<String, Object>) Values.copy(e.getValue())));
    }
    return out;
  }

  /** Applies writes (path to new data, null deletes) all at once, then tells the listeners. */
  Task<Void> write(Map<String, Map<String, Object>> writes) {
    List<Object[]> toCall = new ArrayList<>();
    synchronized (this) {
      for (Map.Entry<String, Map<String, Object>> w : writes.entrySet()) {
        if (w.getValue() == null) documents.remove(w.getKey());
        else documents.put(w.getKey(), w.getValue());
      }
      for (Object[] l : listeners) {
        if (writes.containsKey(((DocumentReference) l[0]).getPath())) toCall.add(l);
      }
    }
    for (Object[] l : toCall) notify(l);
    return Tasks.forResult(null);
  }

  ListenerRegistration listen(DocumentReference ref, EventListener<DocumentSnapshot> listener) {
    Object[] entry = {ref, listener};
    synchronized (this) {
      listeners.add(entry);
    }
    notify(entry);
    return () -> {
      synchronized (FirebaseFirestore.this) {
        listeners.remove(entry);
      }
    };
  }

  @SuppressWarnings("unchecked")
  private void notify(Object[] entry) {
    new Handler(Looper.getMainLooper()).post(() -> {
      synchronized (this) {
        if (!listeners.contains(entry)) return;
      }
      DocumentReference ref = (DocumentReference) entry[0];
      ((EventListener<DocumentSnapshot>) entry[1]).onEvent(new DocumentSnapshot(ref, read(ref.getPath())), null);
    });
  }
}
