package com.dorrino.b2b.utils

import com.google.firebase.firestore.DocumentSnapshot

/**
 * One document read through [parser], as parseQuerySnapshot reads each document of a query: the
 * parser gets the document and the path of the collection it lies in. A missing snapshot or a
 * document that does not exist gives null without calling the parser.
 */
fun processSnapshot(parser: (Any?, Any?) -> Any?, snapshot: DocumentSnapshot?): Any? {
    if (snapshot == null || !snapshot.exists()) return null
    return parser(snapshot, snapshot.reference.path.substringBeforeLast('/'))
}
