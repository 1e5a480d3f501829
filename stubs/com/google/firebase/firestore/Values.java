// Stand-in helper for Cloud Firestore (com.google.firebase:firebase-firestore, not served by the
// registry): turns app objects into the maps, lists, Longs, Doubles, Strings and Booleans the
// in-memory store keeps, and back into app classes (through Gson). A java.util.Date is kept as a
// map holding its "time", which is how the app's queries ("date.time") address it. Names follow
// the library's bean rule: a Kotlin Boolean property isX (getter isX()) is stored as "x".
package com.google.firebase.firestore;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
  static final Gson GSON = new GsonBuilder()
      .serializeNulls()
      .setFieldNamingStrategy(Values::nameOf)
      .setExclusionStrategies(new ExclusionStrategy() {
        @Override public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Exclude.class) != null; }
        @Override public boolean shouldSkipClass(Class<?> c) { return false; }
      })
      .registerTypeHierarchyAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> {
        JsonObject o = new JsonObject();
        o.addProperty("time", d.getTime());
        return o;
      })
      .registerTypeHierarchyAdapter(Date.class, (JsonDeserializer<Date>) (e, t, c) ->
          new Date(e.isJsonObject() ? e.getAsJsonObject().get("time").getAsLong() : e.getAsLong()))
      .create();

  private Values() {}

  private static String nameOf(java.lang.reflect.Field f) {
    String n = f.getName();
    String cap = Character.toUpperCase(n.charAt(0)) + n.substring(1);
    for (String getter : new String[] {"get" + cap, n}) {
      try {
        PropertyName p = f.getDeclaringClass().getDeclaredMethod(getter).getAnnotation(PropertyName.class);
        if (p != null) return p.value();
      } catch (NoSuchMethodException none) {
        // no such getter
      }
    }
    if (f.getAnnotation(PropertyName.class) != null) return f.getAnnotation(PropertyName.class).value();
    boolean bool = f.getType() == boolean.class || f.getType() == Boolean.class;
    if (bool && n.matches("is[A-Z].*")) {
      try {
        f.getDeclaringClass().getDeclaredMethod(n);
        return Character.toLowerCase(n.charAt(2)) + n.substring(3);
      } catch (NoSuchMethodException plainField) {
        // a field without an isX() getter keeps its name
      }
    }
    return n;
  }

  /** The stored form of an app value. */
  static Object store(Object value) {
    if (value == null) return null;
    return fromJson(GSON.toJsonTree(value));
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> storeMap(Object data) {
    Object v = store(data);
    if (!(v instanceof Map)) throw new IllegalArgumentException("Document data must be a map or an object: " + data);
    return (Map<String, Object>) v;
  }

  static <T> T toObject(Object stored, Class<T> cls) {
    return stored == null ? null : GSON.fromJson(GSON.toJsonTree(stored), cls);
  }

  private static Object fromJson(JsonElement e) {
    if (e == null || e.isJsonNull()) return null;
    if (e.isJsonObject()) {
      Map<String, Object> m = new LinkedHashMap<>();
      for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) m.put(en.getKey(), fromJson(en.getValue()));
      return m;
    }
    if (e.isJsonArray()) {
      List<Object> l = new ArrayList<>();
      for (JsonElement x : (JsonArray) e) l.add(fromJson(x));
      return l;
    }
    JsonPrimitive p = e.getAsJsonPrimitive();
    if (p.isBoolean()) return p.getAsBoolean();
    if (p.isString()) return p.getAsString();
    // A whole number comes back as a Long even if it was a double, so a Double field holding 2.0
    // is stored as the Long 2; Firestore keeps such a value as a double.
    BigDecimal n = p.getAsBigDecimal();
    try {
      return n.longValueExact();
    } catch (ArithmeticException notWhole) {
      return n.doubleValue();
    }
  }

  /** The value at a dotted field path in a document's data, or null. */
  @SuppressWarnings("unchecked")
  static Object at(Map<String, Object> data, String path) {
    Object cur = data;
    for (String part : path.split("\\.")) {
      if (!(cur instanceof Map)) return null;
      cur = ((Map<String, Object>) cur).get(part);
    }
    return cur;
  }

  @SuppressWarnings("unchecked")
  static boolean has(Map<String, Object> data, String path) {
    Object cur = data;
    for (String part : path.split("\\.")) {
      if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(part)) return false;
      cur = ((Map<String, Object>) cur).get(part);
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  static void put(Map<String, Object> data, String path, Object value) {
    String[] parts = path.split("\\.");
    Map<String, Object> cur = data;
    for (int i = 0; i < parts.length - 1; i++) {
      Object next = cur.get(parts[i]);
      if (!(next instanceof Map)) {
        next = new LinkedHashMap<String, Object>();
        cur.put(parts[i], next);
      }
      cur = (Map<String, Object>) next;
    }
    cur.put(parts[parts.length - 1], value);
  }

  @SuppressWarnings("unchecked")
  static void merge(Map<String, Object> into, Map<String, Object> from) {
    for (Map.Entry<String, Object> e : from.entrySet()) {
      Object old = into.get(e.getKey());
      if (old instanceof Map && e.getValue() instanceof Map) {
        merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
      } else {
        into.put(e.getKey(), e.getValue());
      }
    }
  }

  @SuppressWarnings("unchecked")
  static Object copy(Object v) {
    if (v instanceof Map) {
      Map<String, Object> m = new LinkedHashMap<>();
      for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
      return m;
    }
    if (v instanceof List) {
      List<Object> l = new ArrayList<>();
      for (Object x : (List<Object>) v) l.add(copy(x));
      return l;
    }
    return v;
  }

  /** Firestore's order of types: null, booleans, numbers, strings, arrays, maps. */
  static int typeOrder(Object v) {
    if (v == null) return 0;
    if (v instanceof Boolean) return 1;
    if (v instanceof Number) return 2;
    if (v instanceof String) return 3;
    if (v instanceof List) return 4;
    return 5;
  }

  @SuppressWarnings("unchecked")
  static int compare(Object a, Object b) {
    int t = Integer.compare(typeOrder(a), typeOrder(b));
    if (t != 0) return t;
    if (a == null) return 0;
    if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
    if (a instanceof Number) {
      Number x = (Number) a, y = (Number) b;
      if (x instanceof Long && y instanceof Long) return Long.compare(x.longValue(), y.longValue());
      // A Long against a Double is compared after turning both into doubles, unlike Firestore,
      // which compares an integer and a double without that rounding.
      return Double.compare(x.doubleValue(), y.doubleValue());
    }
    if (a instanceof String) return ((String) a).compareTo((String) b);
    if (a instanceof List) {
      List<Object> x = (List<Object>) a, y = (List<Object>) b;
      for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
        int c = compare(x.get(i), y.get(i));
        if (c != 0) return c;
      }
      return Integer.compare(x.size(), y.size());
    }
    // Maps are compared by their toString text here, unlike Firestore, which compares maps entry
    // by entry in key order and then by size.
    return String.valueOf(a).compareTo(String.valueOf(b));
  }
}
