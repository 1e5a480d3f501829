// Stand-in for Cloud Firestore's component registrar (com.google.firebase:firebase-firestore, not
// served): its component factory hands out the process's Firestore (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.firebase.components.ComponentContainer;

public final class FirestoreRegistrar {
    private FirestoreRegistrar() {}

    /** The Firestore component made for {@code container}. */
    public static Object a(ComponentContainer container) {
        return FirebaseFirestore.getInstance();
    }
}
