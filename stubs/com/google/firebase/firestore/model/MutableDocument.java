// Stand-in for Cloud Firestore's model MutableDocument (firebase-firestore, not served): a document
// of the local cache; an invalid document is one the cache knows nothing about, a found document
// carries its fields. The stand-in's writes go straight to the in-memory store, so a document has
// local mutations only when marked so.
package com.google.firebase.firestore.model;

import java.util.Map;

public final class MutableDocument implements Document {
  private final DocumentKey key;
  private Map<String, Object> data;
  private boolean hasLocalMutations;

  private MutableDocument(DocumentKey key, Map<String, Object> data) {
    this.key = key;
    this.data = data;
  }

  public static MutableDocument newInvalidDocument(DocumentKey key) {
    return new MutableDocument(key, null);
  }

  public static MutableDocument newFoundDocument(DocumentKey key, Map<String, Object> data) {
    return new MutableDocument(key, data);
  }

  /** Marks the document as changed by a write not yet acknowledged. */
  public MutableDocument setHasLocalMutations() {
    hasLocalMutations = true;
    return this;
  }

  @Override
  public DocumentKey getKey() {
    return key;
  }

  @Override
  public boolean isFoundDocument() {
    return data != null;
  }

  @Override
  public Map<String, Object> getData() {
    return data;
  }

  @Override
  public boolean hasLocalMutations() {
    return hasLocalMutations;
  }

  /** The stand-in records no document as known missing: a document is either invalid or found. */
  @Override
  public boolean isNoDocument() {
    return false;
  }
}
