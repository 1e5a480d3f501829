// Stand-in for Cloud Firestore's model DocumentKey (firebase-firestore, not served): a document's
// slash-separated path; keys sort by path.
package com.google.firebase.firestore.model;

import com.google.firebase.database.collection.ImmutableSortedSet;
import java.util.Collections;
import java.util.Comparator;

public final class DocumentKey implements Comparable<DocumentKey> {
  private static final Comparator<DocumentKey> COMPARATOR = DocumentKey::compareTo;

  private final String path;

  private DocumentKey(String path) {
    this.path = path;
  }

  /** The key of the document at a slash-separated path ("users/u1"); it needs an even number of segments. */
  public static DocumentKey fromPathString(String path) {
    String[] segments = path.split("/", -1);
    if (segments.length % 2 != 0) {
      throw new IllegalArgumentException(
          "Invalid document reference. Document references must have an even number of segments, but " + path + " has " + segments.length);
    }
    return new DocumentKey(path);
  }

  public String getPath() {
    return path;
  }

  public static Comparator<DocumentKey> comparator() {
    return COMPARATOR;
  }

  public static ImmutableSortedSet<DocumentKey> emptyKeySet() {
    return new ImmutableSortedSet<>(Collections.<DocumentKey>emptyList(), COMPARATOR);
  }

  @Override
  public int compareTo(DocumentKey other) {
    return path.compareTo(other.path);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DocumentKey && path.equals(((DocumentKey) o).path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return path;
  }

  /** The empty set of keys (added for app.cast.ComponentHolder). */
  public static final ImmutableSortedSet<DocumentKey> EMPTY_SET = emptyKeySet();

  /** The key with the empty path; it sorts before every other key (added for app.cast.ComponentHolder). */
  public static DocumentKey empty() {
    return new DocumentKey("");
  }
}
