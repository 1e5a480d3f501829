// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth, not served): the signed-in
// stand-in user, known by its uid only.
package com.google.firebase.auth;

public class FirebaseUser {
  private final String uid;

  FirebaseUser(String uid) {
    this.uid = uid;
  }

  public String getUid() {
    return uid;
  }
}
