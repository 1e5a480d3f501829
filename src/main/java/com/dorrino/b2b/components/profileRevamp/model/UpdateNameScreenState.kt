/*
 * Holds the immutable state of a name-editing form: two editable fields, the saved names they are
 * compared against, per-field error text and a loading flag. The derived getters recompute from
 * the fields on each read.
 */
package com.dorrino.b2b.components.profileRevamp.model

import androidx.compose.ui.text.input.TextFieldValue

data class UpdateNameScreenState(
    val firstNameField: TextFieldValue = TextFieldValue(),
    val lastNameField: TextFieldValue = TextFieldValue(),
    val oldFirstName: String = "",
    val oldLastName: String = "",
    val firstNameFieldError: String = "",
    val lastNameFieldError: String = "",
    val isLoading: Boolean = false,
) {
    /**
     * Checks the raw, untrimmed text, so a field that holds only spaces counts as not empty.
     */
    val isFullNameEmpty: Boolean
        get() = firstNameField.text.isEmpty() && lastNameField.text.isEmpty()

    /**
     * Trims only the field text, not the stored old names. For example, old "Ann" against field "
     * Ann " counts as unchanged, and a change to either name alone makes this true.
     */
    val isNameChanged: Boolean
        get() = oldFirstName != firstNameField.text.trim() || oldLastName != lastNameField.text.trim()
}
