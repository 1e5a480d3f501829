// Stand-in for Cloud Firestore's auth FirebaseAuthCredentialsProvider (firebase-firestore, not
// served): follows the Firebase Auth stand-in's signed-in user and reports it as a Firestore User
// (UNAUTHENTICATED when no one is signed in).
package com.google.firebase.firestore.auth;

import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthCredentialsProvider extends CredentialsProvider<User> {
  private final FirebaseAuth.AuthStateListener authListener = auth -> onCredentialChanged(getCurrentUser(auth));

  public FirebaseAuthCredentialsProvider(FirebaseAuth auth) {
    onCredentialChanged(getCurrentUser(auth));
    auth.addAuthStateListener(authListener);
  }

  private static User getCurrentUser(FirebaseAuth auth) {
    String uid = auth.getUid();
    return uid == null ? User.UNAUTHENTICATED : new User(uid);
  }
}
