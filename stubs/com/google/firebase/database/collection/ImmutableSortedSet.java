// Stand-in for ImmutableSortedSet of Firebase's database collections
// (com.google.firebase:firebase-database-collection, not served by the registry): a sorted set
// that is never changed in place; insert and remove answer a new set.
package com.google.firebase.database.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ImmutableSortedSet<T> implements Iterable<T> {

  private final List<T> elements;
  private final Comparator<T> comparator;

  /** The set of [elements] (duplicates under [comparator] kept once), ordered by [comparator]. */
  public ImmutableSortedSet(List<T> elements, Comparator<T> comparator) {
    List<T> sorted = new ArrayList<>(elements);
    Collections.sort(sorted, comparator);
    List<T> distinct = new ArrayList<>(sorted.size());
    for (T element : sorted) {
      if (distinct.isEmpty() || comparator.compare(distinct.get(distinct.size() - 1), element) != 0) {
        distinct.add(element);
      }
    }
    this.elements = Collections.unmodifiableList(distinct);
    this.comparator = comparator;
  }

  private ImmutableSortedSet(Comparator<T> comparator, List<T> sortedDistinct) {
    this.elements = Collections.unmodifiableList(sortedDistinct);
    this.comparator = comparator;
  }

  /** Index of [element], or -(insertion point) - 1 when it is not in the set. */
  private int search(T element) {
    return Collections.binarySearch(elements, element, comparator);
  }



  /** A set with [element] added (this set when it is already in). */
  public ImmutableSortedSet<T> insert(T element) {
    int index = search(element);
    if (index >= 0) {
      return this;
    }
    List<T> copy = new ArrayList<>(elements);
    copy.add(-index - 1, element);
    return new ImmutableSortedSet<>(comparator, copy);
  }

  /** A set without [element] (this set when it is not in). */
  public ImmutableSortedSet<T> remove(T element) {
    int index = search(element);
    if (index < 0) {
      return this;
    }
    List<T> copy = new ArrayList<>(elements);
    copy.remove(index);
    return new ImmutableSortedSet<>(comparator, copy);
  }

  /** The elements from the first one not before [element], in order. */
  public Iterator<T> iteratorFrom(T element) {
    int index = search(element);
    int from = index >= 0 ? index : -index - 1;
    return elements.subList(from, elements.size()).iterator();
  }

  @Override
  public Iterator<T> iterator() {
    return elements.iterator();
  }
}
