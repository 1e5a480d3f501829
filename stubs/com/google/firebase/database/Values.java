// Stand-in helper for the Realtime Database (com.google.firebase:firebase-database, not served by
// the registry): turns app objects into the tree the in-memory database keeps (sorted maps with
// Long, Double, String and Boolean leaves; lists become maps keyed "0", "1", ...; nulls and empty
// nodes are not kept) and back into app classes through Gson, honouring @PropertyName. Other
// names follow the library's bean rule: a Kotlin Boolean property isX (getter isX()) is kept as "x".
package com.google.firebase.database;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
  private static final FieldNamingStrategy NAMES = Values::nameOf;
  static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(NAMES).create();

  private Values() {}

  private static String nameOf(Field f) {
    PropertyName p = f.getAnnotation(PropertyName.class);
    if (p != null) return p.value();
    String cap = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
    for (String getter : new String[] {f.getName(), "get" + cap, "is" + cap}) {
      try {
        Method m = f.getDeclaringClass().getDeclaredMethod(getter);
        if (m.getAnnotation(PropertyName.class) != null) return m.getAnnotation(PropertyName.class).value();
        if (getter.equals(f.getName()) && getter.matches("is[A-Z].*") && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
          return Character.toLowerCase(getter.charAt(2)) + getter.substring(3);
        }
      } catch (NoSuchMethodException none) {
        // no such getter
      }
    }
    return f.getName();
  }

  static Object store(Object value) {
    return value == null ? null : fromJson(GSON.toJsonTree(value));
  }

  private static Object fromJson(JsonElement e) {
    if (e == null || e.isJsonNull()) return null;
    if (e.isJsonObject() || e.isJsonArray()) {
      TreeMap<String, Object> m = new TreeMap<>();
      if (e.isJsonArray()) {
        int i = 0;
        for (JsonElement x : (JsonArray) e) putIfPresent(m, String.valueOf(i++), fromJson(x));
      } else {
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) putIfPresent(m, en.getKey(), fromJson(en.getValue()));
      }
      return m.isEmpty() ? null : m;
    }
    JsonPrimitive p = e.getAsJsonPrimitive();
    if (p.isBoolean()) return p.getAsBoolean();
    if (p.isString()) return p.getAsString();
    BigDecimal n = p.getAsBigDecimal();
    try {
      return n.longValueExact();
    } catch (ArithmeticException notWhole) {
      return n.doubleValue();
    }
  }

  private static void putIfPresent(Map<String, Object> m, String key, Object v) {
    if (v != null) m.put(key, v);
  }

  /** The plain form the library hands out: HashMaps, and Lists for nodes keyed 0..n-1. */
  @SuppressWarnings("unchecked")
  static Object plain(Object v) {
    if (!(v instanceof Map)) return v;
    Map<String, Object> m = (Map<String, Object>) v;
    boolean isList = true;
    for (int i = 0; i < m.size() && isList; i++) isList = m.containsKey(String.valueOf(i));
    if (isList) {
      List<Object> l = new ArrayList<>();
      for (int i = 0; i < m.size(); i++) l.add(plain(m.get(String.valueOf(i))));
      return l;
    }
    Map<String, Object> out = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), plain(e.getValue()));
    return out;
  }

  static <T> T toObject(Object stored, Class<T> cls) {
    return stored == null ? null : GSON.fromJson(GSON.toJsonTree(plain(stored)), cls);
  }

  /** The Realtime Database's order of values: null, false, true, numbers, strings, objects. */
  static int compare(Object a, Object b) {
    int t = Integer.compare(typeOrder(a), typeOrder(b));
    if (t != 0 || a == null) return t;
    if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    if (a instanceof String) return ((String) a).compareTo((String) b);
    return 0;
  }

  private static int typeOrder(Object v) {
    if (v == null) return 0;
    if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
    if (v instanceof Number) return 3;
    if (v instanceof String) return 4;
    return 5;
  }
}
