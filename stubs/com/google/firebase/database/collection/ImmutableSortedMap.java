// Stand-in for ImmutableSortedMap of Firebase's database collections
// (com.google.firebase:firebase-database-collection, not served by the registry): only its
// Builder's key translator, which turns the keys of a map being built into the map's keys.
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap<K, V> {

  public static class Builder {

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
