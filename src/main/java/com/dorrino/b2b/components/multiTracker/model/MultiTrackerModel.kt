package com.dorrino.b2b.components.multiTracker.model

import com.dorrino.b2b.model.CustomDate

/**
 * One mood log as stored in Firestore: the mood score, the emotions and activities picked, the
 * note, the day it belongs to (yyyy-MM-dd) and its time in seconds. Every field has a default, so
 * Firestore can build it without arguments; the document id is set after reading.
 */
data class MultiTrackerModel(
    var mood: Int = 0,
    var positiveEmotions: ArrayList<String> = arrayListOf(),
    var negativeEmotions: ArrayList<String> = arrayListOf(),
    var activities: ArrayList<String> = arrayListOf(),
    var log: String? = null,
    var emotions: ArrayList<String>? = arrayListOf(),
    var dateString: String? = null,
) {
    var date: CustomDate = CustomDate()

    var firestoreDocumentId: String? = null

    /** A copy of [other]'s log and time; the document id is not carried over. */
    constructor(other: MultiTrackerModel) : this(
        other.mood,
        ArrayList(other.positiveEmotions),
        ArrayList(other.negativeEmotions),
        ArrayList(other.activities),
        other.log,
        other.emotions?.let { ArrayList(it) },
        other.dateString,
    ) {
        date = other.date
    }
}
