// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore, not served).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;

public class CollectionReference extends Query {
  private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();

  CollectionReference(FirebaseFirestore firestore, String path) {
    super(firestore, path);
  }

  public String getId() {
    return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
  }

  public String getPath() {
    return collectionPath;
  }

  /** A new document with a random 20-character id, as the library makes them. */
  public DocumentReference document() {
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
    return document(id.toString());
  }

  public DocumentReference document(String documentPath) {
    return new DocumentReference(firestore, collectionPath + "/" + documentPath);
  }

  /** Stores data as a new document with a random id. */
  public Task<DocumentReference> add(Object data) {
    DocumentReference ref = document();
    return ref.set(data).continueWith(Runnable::run, t -> {
      if (!t.isSuccessful()) throw t.getException();
      return ref;
    });
  }
}
