package com.dorrino.b2b.utils

/**
 * Hands the failure [e] of a Firestore call to its two-argument result [callback] as (no result,
 * the error).
 */
@Suppress("UNCHECKED_CAST")
fun onFirestoreFailure(callback: Function2<*, *, *>, e: Exception) {
    (callback as (Any?, Exception) -> Any?)(null, e)
}
