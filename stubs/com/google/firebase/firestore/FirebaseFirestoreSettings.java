// Stand-in for Cloud Firestore's FirebaseFirestoreSettings (firebase-firestore, not served): the
// backend host, whether it is reached over TLS, and the local cache size past which the garbage
// collector removes unused targets.
package com.google.firebase.firestore;

import com.google.firebase.firestore.local.LruGarbageCollector;

public final class FirebaseFirestoreSettings {
  public static final String DEFAULT_HOST = "firestore.googleapis.com";

  private final String host;
  private final boolean sslEnabled;
  private final long cacheSizeBytes;

  FirebaseFirestoreSettings() {
    this(DEFAULT_HOST, true, LruGarbageCollector.Params.DEFAULT_CACHE_SIZE_BYTES);
  }

  FirebaseFirestoreSettings(String host, boolean sslEnabled, long cacheSizeBytes) {
    this.host = host;
    this.sslEnabled = sslEnabled;
    this.cacheSizeBytes = cacheSizeBytes;
  }

  public String getHost() {
    return host;
  }

  public boolean isSslEnabled() {
    return sslEnabled;
  }

  public long getCacheSizeBytes() {
    return cacheSizeBytes;
  }
}
