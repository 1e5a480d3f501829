// Stand-in for the Realtime Database's DatabaseError (firebase-database, not served). The
// in-memory database never refuses a read, so the stand-in itself makes none.
package com.google.firebase.database;

public class DatabaseError {
  private final String message;

  private DatabaseError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }
}
