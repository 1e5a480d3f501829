// Stand-in for Cloud Firestore's core DatabaseInfo (firebase-firestore, not served): which database
// a client serves and the key its local cache is kept under.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.DatabaseId;

public final class DatabaseInfo {
  private final DatabaseId databaseId;
  private final String persistenceKey;

  public DatabaseInfo(DatabaseId databaseId, String persistenceKey) {
    this.databaseId = databaseId;
    this.persistenceKey = persistenceKey;
  }

  public DatabaseId getDatabaseId() {
    return databaseId;
  }

  public String getPersistenceKey() {
    return persistenceKey;
  }

  @Override
  public String toString() {
    return "DatabaseInfo(databaseId:" + databaseId + " persistenceKey:" + persistenceKey + ")";
  }
}
