// Stand-in for the Realtime Database's DataSnapshot (firebase-database, not served): a copy of a
// node's value as it was read; getValue(Class) maps it onto an app class through Gson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pairs a reference with a raw value whose nested maps are child nodes; child and getChildren walk
 * those maps alongside matching child references.
 */
public class DataSnapshot {
  private final DatabaseReference ref;
  private final Object value;

  DataSnapshot(DatabaseReference ref, Object value) {
    this.ref = ref;
    this.value = value;
  }

  public boolean exists() {
    return value != null;
  }

  public boolean hasChildren() {
    return value instanceof Map && !((Map<?, ?>) value).isEmpty();
  }

  public long getChildrenCount() {
    return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
  }

  @SuppressWarnings("unchecked")
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
    }
    return children;
  }

  @SuppressWarnings("unchecked")
  public DataSnapshot child(String path) {
    Object cur = value;
    for (String key : FirebaseDatabase.keys(path.replaceAll("^/+|/+$", ""))) cur = cur instanceof Map ? ((Map<String, Object>) cur).get(key) : null;
    return new DataSnapshot(ref.child(path), cur);
  }

  public String getKey() {
    return ref.getKey();
  }

  public DatabaseReference getRef() {
    return ref;
  }

  public Object getValue() {
    return Values.plain(value);
  }

  public <T> T getValue(Class<T> valueType) {
    return Values.toObject(value, valueType);
  }
}
