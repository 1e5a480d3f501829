// Stand-in for Cloud Firestore's Query (firebase-firestore, not served): filters, orders, a
// cursor and a limit over the documents of one collection in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {
  public enum Direction {
    ASCENDING,
    DESCENDING
  }

  final FirebaseFirestore firestore;
  final String collectionPath;
  private final List<Filter> filters;
  private final List<Object[]> orders;
  private final long limit;
  private final DocumentSnapshot startAfter;

  Query(FirebaseFirestore firestore, String collectionPath) {
    this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1, null);
  }

  private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Object[]> orders,
      long limit, DocumentSnapshot startAfter) {
    this.firestore = firestore;
    this.collectionPath = collectionPath;
    this.filters = filters;
    this.orders = orders;
    this.limit = limit;
    this.startAfter = startAfter;
  }

  public Query where(Filter filter) {
    List<Filter> f = new ArrayList<>(filters);
    f.add(filter);
    return new Query(firestore, collectionPath, f, orders, limit, startAfter);
  }

  public Query whereEqualTo(String field, Object value) {
    return where(new Filter(field, Filter.Op.EQUAL, value));
  }

  public Query whereEqualTo(FieldPath field, Object value) {
    return where(new Filter(field.path, Filter.Op.EQUAL, value));
  }

  public Query whereNotEqualTo(String field, Object value) {
    return where(new Filter(field, Filter.Op.NOT_EQUAL, value));
  }

  public Query whereLessThan(String field, Object value) {
    return where(new Filter(field, Filter.Op.LESS, value));
  }

  public Query whereLessThanOrEqualTo(String field, Object value) {
    return where(new Filter(field, Filter.Op.LESS_OR_EQUAL, value));
  }

  public Query whereGreaterThanOrEqualTo(String field, Object value) {
    return where(new Filter(field, Filter.Op.GREATER_OR_EQUAL, value));
  }

  public Query whereIn(String field, List<?> values) {
    return where(new Filter(field, Filter.Op.IN, values));
  }

  public Query whereArrayContains(String field, Object value) {
    return where(new Filter(field, Filter.Op.ARRAY_CONTAINS, value));
  }

  public Query orderBy(String field) {
    return orderBy(field, Direction.ASCENDING);
  }

  public Query orderBy(String field, Direction direction) {
    List<Object[]> o = new ArrayList<>(orders);
    o.add(new Object[] {field, direction});
    return new Query(firestore, collectionPath, filters, o, limit, startAfter);
  }

  /**
   * Any limit is accepted here: a negative one means no limit and zero gives an empty result,
   * whereas Firestore's Query.limit throws IllegalArgumentException for a limit that is not
   * positive.
   */
  public Query limit(long limit) {
    return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
  }

  public Query startAfter(DocumentSnapshot snapshot) {
    return new Query(firestore, collectionPath, filters, orders, limit, snapshot);
  }

  public Task<QuerySnapshot> get() {
    List<DocumentSnapshot> out = new ArrayList<>();
    Comparator<DocumentSnapshot> order = comparator();
    for (DocumentSnapshot doc : firestore.children(collectionPath)) {
      boolean keep = true;
      for (Filter f : filters) keep &= f.matches(doc);
      for (Object[] o : orders) keep &= doc.has((String) o[0]);
      if (keep && (startAfter == null || order.compare(doc, startAfter) > 0)) out.add(doc);
    }
    out.sort(order);
    if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
    return Tasks.forResult(new QuerySnapshot(out));
  }

  private Comparator<DocumentSnapshot> comparator() {
    return (a, b) -> {
      for (Object[] o : orders) {
        int c = Values.compare(a.valueAt((String) o[0]), b.valueAt((String) o[0]));
        if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
      }
      // Ties fall back to ascending document id whatever the directions, whereas Firestore orders
      // tied documents by key in the direction of the last orderBy.
      return a.getId().compareTo(b.getId());
    };
  }
}
