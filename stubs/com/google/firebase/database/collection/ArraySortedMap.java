// Stand-in for ArraySortedMap of Firebase's database collections
// (com.google.firebase:firebase-database-collection, not served by the registry): the map that
// ImmutableSortedMap.Builder.emptyMap answers; each insert copies the entries into a new map.
package com.google.firebase.database.collection;

import java.util.Comparator;
import java.util.TreeMap;

public class ArraySortedMap<K, V> extends ImmutableSortedMap<K, V> {
  private final Comparator<K> comparator;
  private final TreeMap<K, V> entries;

  public ArraySortedMap(Comparator<K> comparator) {
    this.comparator = comparator;
    this.entries = new TreeMap<>(comparator);
  }

  @Override
  public ImmutableSortedMap<K, V> insert(K key, V value) {
    ArraySortedMap<K, V> copy = new ArraySortedMap<>(comparator);
    copy.entries.putAll(entries);
    copy.entries.put(key, value);
    return copy;
  }

  @Override
  public boolean isEmpty() {
    return entries.isEmpty();
  }
}
