// Stand-in for Cloud Firestore's SnapshotMetadata (firebase-firestore, not served): whether a
// snapshot was read from the local cache and whether it holds writes not yet acknowledged.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
  private final boolean hasPendingWrites;
  private final boolean isFromCache;

  SnapshotMetadata(boolean hasPendingWrites, boolean isFromCache) {
    this.hasPendingWrites = hasPendingWrites;
    this.isFromCache = isFromCache;
  }

  public boolean hasPendingWrites() {
    return hasPendingWrites;
  }

  public boolean isFromCache() {
    return isFromCache;
  }
}
