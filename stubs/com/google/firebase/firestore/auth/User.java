// Stand-in for Cloud Firestore's auth User (firebase-firestore, not served): the signed-in user's
// uid, or no uid for the unauthenticated user; two users are equal when their uids are.
package com.google.firebase.firestore.auth;

public final class User {
  public static final User UNAUTHENTICATED = new User(null);

  private final String uid;

  public User(String uid) {
    this.uid = uid;
  }

  public String getUid() {
    return uid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof User)) return false;
    User other = (User) o;
    return uid != null ? uid.equals(other.uid) : other.uid == null;
  }

  @Override
  public int hashCode() {
    return uid != null ? uid.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "User(uid:" + uid + ")";
  }
}
