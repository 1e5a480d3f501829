/*
 * Immutable state for a pronoun picker: the chosen pronoun, an editable custom entry with its
 * error flag and message, modal visibility, and previously stored values.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import androidx.compose.ui.text.input.TextFieldValue

data class PronounDetails(
    val selectedPronoun: String = "",
    val otherPronoun: TextFieldValue = TextFieldValue(""),
    val addedOtherPronoun: String = "",
    val isOtherPronounErrorVisible: Boolean = false,
    val isPronounModalVisible: Boolean = false,
    val existingPronouns: String = "",
    val existingOtherPronouns: String = "",
    val pronounErrorMessage: String = "Max 16 characters"
)
