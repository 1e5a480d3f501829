package com.dorrino.b2b.utils

import com.google.firebase.firestore.QuerySnapshot

/**
 * The documents of [snapshot] read through [parser], which gets each document and the path of the
 * collection it came from; documents the parser turns into null are left out.
 */
fun parseQuerySnapshot(parser: (Any?, Any?) -> Any?, collectionPath: String, snapshot: QuerySnapshot): ArrayList<Any> {
    val items = ArrayList<Any>()
    for (document in snapshot.documents) {
        parser(document, collectionPath)?.let { items.add(it) }
    }
    return items
}
