package com.dorrino.b2b.utils

import app.firestore.FirestoreSnapshot

/**
 * Hands a Firestore read to its two-argument [callback] as (the document, the user id it was read
 * for); a document that does not exist is handed on as null. The counterpart of
 * onFirestoreFailure, which hands on (no result, the error).
 */
fun handleFirestoreResult(callback: (Any?, Any?) -> Unit, uid: String?, snapshot: FirestoreSnapshot): Any? {
    callback(if (snapshot.exists()) snapshot else null, uid)
    return Unit
}
