/*
 * Reports an upload's success and draft flags, plus an optional Int.
 */
package com.dorrino.b2b.components.journal.model

data class JournalUploadResponseModel(
    val isSuccessful: Boolean,
    val isDraft: Boolean,
    val switchToViewPostDraftSave: Int?
)
