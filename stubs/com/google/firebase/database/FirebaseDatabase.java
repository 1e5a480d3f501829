// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served
// by the registry): one in-memory JSON tree per process. Writes apply at once and their tasks
// complete at once; value listeners hear the node's value when added and after every write at,
// above or below their location, on the main thread as in the library.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

  private final TreeMap<String, Object> root = new TreeMap<>();
  private final List<Object[]> listeners = new ArrayList<>();

  public static FirebaseDatabase getInstance() {
    return INSTANCE;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, "");
  }

  public DatabaseReference getReference(String path) {
    return getReference().child(path);
  }

  @SuppressWarnings("unchecked")
  synchronized Object read(String path) {
    Object cur = root;
    for (String key : keys(path)) {
      if (!(cur instanceof Map)) return null;
      cur = ((Map<String, Object>) cur).get(key);
    }
    return cur instanceof Map && ((Map<String, Object>) cur).isEmpty() ? null : copy(cur);
  }

  /** Puts a stored value (null removes) at a path, then tells the listeners concerned. */
  @SuppressWarnings("unchecked")
  void write(String path, Object value) {
    List<Object[]> toCall = new ArrayList<>();
    synchronized (this) {
      if (path.isEmpty()) {
        root.clear();
        if (value instanceof Map) root.putAll((Map<String, Object>) value);
      } else {
        put(root, keys(path), 0, value);
      }
      for (Object[] l : listeners) {
        String at = ((Query) l[0]).path;
        if (at.isEmpty() || path.isEmpty() || at.equals(path) || at.startsWith(path + "/") || path.startsWith(at + "/")) toCall.add(l);
      }
    }
    for (Object[] l : toCall) post(l, false);
  }

  @SuppressWarnings("unchecked")
  private static void put(Map<String, Object> node, String[] keys, int i, Object value) {
    if (i == keys.length - 1) {
      if (value == null) node.remove(keys[i]);
      else node.put(keys[i], value);
      return;
    }
    Object next = node.get(keys[i]);
    if (!(next instanceof Map)) {
      if (value == null) return;
      next = new TreeMap<String, Object>();
      node.put(keys[i], next);
    }
    put((Map<String, Object>) next, keys, i + 1, value);
    if (((Map<String, Object>) next).isEmpty()) node.remove(keys[i]);
  }

  void listen(Query query, ValueEventListener listener, boolean once) {
    Object[] entry = {query, listener};
    if (!once) {
      synchronized (this) {
        listeners.add(entry);
      }
    }
    post(entry, once);
  }

  synchronized void unlisten(ValueEventListener listener) {
    listeners.removeIf(l -> l[1] == listener);
  }

  private void post(Object[] entry, boolean once) {
    new Handler(Looper.getMainLooper()).post(() -> {
      synchronized (this) {
        if (!once && !listeners.contains(entry)) return;
      }
      ((ValueEventListener) entry[1]).onDataChange(((Query) entry[0]).snapshot());
    });
  }

  static String[] keys(String path) {
    return path.isEmpty() ? new String[0] : path.split("/");
  }

  @SuppressWarnings("unchecked")
  private static Object copy(Object v) {
    if (!(v instanceof Map)) return v;
    TreeMap<String, Object> m = new TreeMap<>();
    for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
    return m;
  }
}
