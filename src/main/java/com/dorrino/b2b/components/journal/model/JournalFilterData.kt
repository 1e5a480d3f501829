/*
 * Pairs a journal filter name with whether it is checked.
 */
package com.dorrino.b2b.components.journal.model

data class JournalFilterData(
    val name: String,
    val isChecked: Boolean
)
