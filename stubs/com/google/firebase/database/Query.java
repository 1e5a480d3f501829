// Stand-in for the Realtime Database's Query (firebase-database, not served): the children of a
// node ordered by one child's value, filtered by equalTo / endBefore and cut by limitToLast.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
  final FirebaseDatabase database;
  final String path;
  private final String orderByChild;
  private final Object equalTo;
  private final Object endBefore;
  private final int limitToLast;

  Query(FirebaseDatabase database, String path) {
    this(database, path, null, null, null, -1);
  }

  private Query(FirebaseDatabase database, String path, String orderByChild, Object equalTo, Object endBefore, int limitToLast) {
    this.database = database;
    this.path = path;
    this.orderByChild = orderByChild;
    this.equalTo = equalTo;
    this.endBefore = endBefore;
    this.limitToLast = limitToLast;
  }

  public Query orderByChild(String path) {
    return new Query(database, this.path, path, equalTo, endBefore, limitToLast);
  }

  public Query equalTo(String value) {
    return new Query(database, path, orderByChild, value, endBefore, limitToLast);
  }

  public Query equalTo(boolean value) {
    return new Query(database, path, orderByChild, value, endBefore, limitToLast);
  }

  public Query equalTo(double value) {
    return new Query(database, path, orderByChild, value, endBefore, limitToLast);
  }

  public Query endBefore(double value) {
    return new Query(database, path, orderByChild, equalTo, value, limitToLast);
  }

  /**
   * Any limit is taken here: 0 gives an empty result and a negative one means no limit, unlike the
   * library, which throws IllegalArgumentException for a limit that is not positive.
   */
  public Query limitToLast(int limit) {
    return new Query(database, path, orderByChild, equalTo, endBefore, limit);
  }

  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }

  /** The stand-in keeps everything in memory already. */
  public void keepSynced(boolean keepSynced) {}

  public Task<DataSnapshot> get() {
    return Tasks.forResult(snapshot());
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.listen(this, listener, false);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.listen(this, listener, true);
  }

  /**
   * This removes the listener from every query it was added to, not only from this one as the
   * library does.
   */
  public void removeEventListener(ValueEventListener listener) {
    database.unlisten(listener);
  }

  @SuppressWarnings("unchecked")
  DataSnapshot snapshot() {
    Object value = database.read(path);
    if (orderByChild == null && equalTo == null && endBefore == null && limitToLast < 0) return new DataSnapshot(getRef(), value);
    if (!(value instanceof Map)) return new DataSnapshot(getRef(), null);
    List<Map.Entry<String, Object>> children = new ArrayList<>();
    for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
      Object v = orderValue(e.getValue());
      if (equalTo != null && Values.compare(v, equalTo) != 0) continue;
      if (endBefore != null && Values.compare(v, endBefore) >= 0) continue;
      children.add(e);
    }
    children.sort((a, b) -> {
      int c = Values.compare(orderValue(a.getValue()), orderValue(b.getValue()));
      return c != 0 ? c : a.getKey().compareTo(b.getKey());
    });
    if (limitToLast >= 0 && children.size() > limitToLast) children = children.subList(children.size() - limitToLast, children.size());
    Map<String, Object> result = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : children) result.put(e.getKey(), e.getValue());
    return new DataSnapshot(getRef(), result.isEmpty() ? null : result);
  }

  @SuppressWarnings("unchecked")
  private Object orderValue(Object child) {
    if (orderByChild == null) return null;
    Object cur = child;
    for (String key : FirebaseDatabase.keys(orderByChild)) {
      if (!(cur instanceof Map)) return null;
      cur = ((Map<String, Object>) cur).get(key);
    }
    return cur;
  }
}
