// Stand-in for Cloud Firestore's Filter (firebase-firestore, not served): one condition on a field
// (or on the document id) that a stored document meets or not.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class Filter {
  /**
   * Unlike Firestore, which also offers greater-than, not-in and array-contains-any conditions,
   * this stub supports none of those.
   */
  enum Op { EQUAL, NOT_EQUAL, LESS, LESS_OR_EQUAL, GREATER_OR_EQUAL, IN, ARRAY_CONTAINS }

  private final String field;
  private final Op op;
  private final Object value;

  Filter(String field, Op op, Object value) {
    this.field = field;
    this.op = op;
    if (op == Op.IN) {
      List<Object> values = new ArrayList<>();
      for (Object v : (List<?>) value) values.add(Values.store(v));
      this.value = values;
    } else {
      this.value = Values.store(value);
    }
  }

  public static Filter equalTo(FieldPath field, Object value) {
    return new Filter(field.path, Op.EQUAL, value);
  }

  boolean matches(DocumentSnapshot doc) {
    if (!doc.has(field)) return false;
    Object v = doc.valueAt(field);
    switch (op) {
      case EQUAL: return same(v, value);
      case NOT_EQUAL: return v != null && value != null ? !same(v, value) : v != value;
      case LESS: return comparable(v) && Values.compare(v, value) < 0;
      case LESS_OR_EQUAL: return comparable(v) && Values.compare(v, value) <= 0;
      case GREATER_OR_EQUAL: return comparable(v) && Values.compare(v, value) >= 0;
      case IN:
        for (Object x : (List<?>) value) if (same(v, x)) return true;
        return false;
      default:
        if (!(v instanceof List)) return false;
        for (Object x : (List<?>) v) if (same(x, value)) return true;
        return false;
    }
  }

  private boolean comparable(Object v) {
    return v != null && Values.typeOrder(v) == Values.typeOrder(value);
  }

  private static boolean same(Object a, Object b) {
    return Values.typeOrder(a) == Values.typeOrder(b) && Values.compare(a, b) == 0;
  }
}
