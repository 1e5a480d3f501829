// Stand-in for Cloud Firestore's local SQLiteSchema (firebase-firestore, not served): the schema
// helper over the SQLite database that Firestore's disk persistence keeps. The app's merged
// migration steps create their tables (remote_documents, data_migrations) through its db.
package com.google.firebase.firestore.local;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteSchema {
  public final SQLiteDatabase db;

  public SQLiteSchema(SQLiteDatabase db) {
    this.db = db;
  }
}
