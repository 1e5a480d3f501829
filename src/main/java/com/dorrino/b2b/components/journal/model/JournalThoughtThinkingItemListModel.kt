/*
 * One list entry with header and description text; only isExpanded can change, and it starts
 * false.
 */
package com.dorrino.b2b.components.journal.model

import java.io.Serializable

data class JournalThoughtThinkingItemListModel(
        val id: String,
        val header: String,
        val descriptionText: String,
        var isExpanded: Boolean = false
) : Serializable
