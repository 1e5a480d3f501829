package com.dorrino.b2b.components.journal.model

/**
 * One journal entry as it is stored in Firestore's "user_journal_list" collection: the entry id,
 * its times (milliseconds), the template it was written with ("regular", "question", "thought"),
 * the answers keyed by field ("j0_0_text_1", "j2_1_list" ...), the owner's uid and, once stored,
 * the id of its document.
 */
data class JournalModel(
    var id: String = "",
    var lastUpdated: Long = 0L,
    var userEnteredDate: Long = 0L,
    var createdOn: Long = 0L,
    var isActive: Boolean = true,
    var templateType: String = "",
    var isFavourite: Boolean = false,
    var data: HashMap<String, Any>? = null,
    var isDraft: Boolean = false,
    var uid: String? = null,
    var firestoreDocumentId: String? = null
)
