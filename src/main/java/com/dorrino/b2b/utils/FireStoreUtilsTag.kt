package com.dorrino.b2b.utils

/** The log tag of the Firestore loaders in this package. */
internal val TAG: String = LogHelper.makeLogTag("FireStoreUtils")
