// Stand-in for Cloud Firestore's model DatabaseId (firebase-firestore, not served): the project and
// the database within it that a Firestore instance reads and writes.
package com.google.firebase.firestore.model;

public final class DatabaseId {
  public static final String DEFAULT_DATABASE_ID = "(default)";

  private final String projectId;
  private final String databaseId;

  private DatabaseId(String projectId, String databaseId) {
    this.projectId = projectId;
    this.databaseId = databaseId;
  }

  public static DatabaseId forDatabase(String projectId, String databaseId) {
    return new DatabaseId(projectId, databaseId);
  }

  public String getProjectId() {
    return projectId;
  }

  public String getDatabaseId() {
    return databaseId;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DatabaseId)) return false;
    DatabaseId other = (DatabaseId) o;
    return projectId.equals(other.projectId) && databaseId.equals(other.databaseId);
  }

  @Override
  public int hashCode() {
    return 31 * projectId.hashCode() + databaseId.hashCode();
  }

  @Override
  public String toString() {
    return "DatabaseId(" + projectId + ", " + databaseId + ")";
  }
}
