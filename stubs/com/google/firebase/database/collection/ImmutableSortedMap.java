// Stand-in for ImmutableSortedMap of Firebase's database collections
// (com.google.firebase:firebase-database-collection, not served by the registry): only its
// Builder's key translator, which turns the keys of a map being built into the map's keys, and an
// empty map that insert answers a new map from.
package com.google.firebase.database.collection;

import java.util.Comparator;

public abstract class ImmutableSortedMap<K, V> {

  /** A map with [key] set to [value]; this map is left as it is. */
  public abstract ImmutableSortedMap<K, V> insert(K key, V value);

  public abstract boolean isEmpty();

  public static class Builder {

    /** An empty map ordered by [comparator]. */
    public static <K, V> ImmutableSortedMap<K, V> emptyMap(Comparator<K> comparator) {
      return new ArraySortedMap<>(comparator);
    }

    /** Turns a key of type C into the map's key of type D. */
    public interface KeyTranslator<C, D> {
      D translate(C key);
    }

    private static final KeyTranslator<Object, Object> IDENTITY_TRANSLATOR = key -> key;

    /** The translator that keeps each key as it is. */
    @SuppressWarnings("unchecked")
    public static <A> KeyTranslator<A, A> identityTranslator() {
      return (KeyTranslator<A, A>) (KeyTranslator<?, ?>) IDENTITY_TRANSLATOR;
    }
  }
}
