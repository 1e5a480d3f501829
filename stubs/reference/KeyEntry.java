// Stand-in for Cloud Firestore's local document reference (firebase-firestore internals, not served): a document key
// held by one target or mutation batch, kept in two sorted sets (by key, then by batch id).
package reference;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.Comparator;

public final class KeyEntry {
  /** Orders entries by document key, then by batch id. */
  public static final Comparator<KeyEntry> BY_DOCUMENT_KEY =
      (a, b) -> {
        int keyOrder = a.key.compareTo(b.key);
        return keyOrder != 0 ? keyOrder : Integer.compare(a.batchId, b.batchId);
      };

  /** Orders entries by batch id, then by document key. */
  public static final Comparator<KeyEntry> BY_BATCH_ID =
      (a, b) -> {
        int batchOrder = Integer.compare(a.batchId, b.batchId);
        return batchOrder != 0 ? batchOrder : a.key.compareTo(b.key);
      };

  public final DocumentKey key;
  public final int batchId;

  public KeyEntry(DocumentKey key, int batchId) {
    this.key = key;
    this.batchId = batchId;
  }
}
