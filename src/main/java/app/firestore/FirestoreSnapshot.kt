package app.firestore

/** A Firestore document as read, under the name the booking callbacks use. */
typealias FirestoreSnapshot = com.google.firebase.firestore.DocumentSnapshot
