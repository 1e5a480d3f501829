/*
 * Holds the immutable form state for adding a family member: three text fields, a relationship
 * string, per-field error strings, and dialog and progress flags. shouldShowError combines the
 * four blank checks so that a caller can tell whether any of the four inputs is still empty.
 */
package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import androidx.compose.ui.text.input.TextFieldValue

data class AddNewFamilyMemberState(
    val firstNameField: TextFieldValue = TextFieldValue(""),
    val lastNameField: TextFieldValue = TextFieldValue(""),
    val relationShip: String = "",
    val emailField: TextFieldValue = TextFieldValue(""),
    val firstNameFieldError: String = "",
    val lastNameFieldError: String = "",
    val emailFieldError: String = "",
    val relationShipError: String = "",
    val showDependent3nVerificationPrompt: Boolean = false,
    val isConfirmationDialogVisible: Boolean = false,
    val isAddMemberInProgress: Boolean = false,
    val userEmail: String = "",
) {
    /**
     * True if first name, last name, relationship or email is blank; text of only whitespace
     * counts as blank.
     */
    val shouldShowError: Boolean
        get() = isFirstNameBlank()
                || isLastNameBlank()
                || isRelationshipBlank()
                || isEmailBlank()

    fun isFirstNameBlank() = this.firstNameField.text.isBlank()
    fun isLastNameBlank() = this.lastNameField.text.isBlank()
    fun isRelationshipBlank() = this.relationShip.isBlank()
    fun isEmailBlank() = this.emailField.text.isBlank()

}
