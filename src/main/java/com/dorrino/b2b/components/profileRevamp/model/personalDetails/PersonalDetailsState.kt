/*
 * Immutable state for the personal details screen: date of birth, gender, pronouns, modal
 * visibility and save progress, plus display text and change detection derived from them.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

data class PersonalDetailsState(

    val enableDateOfBirthEdit: Boolean = false,
    val dateOfBirth: DateOfBirth = DateOfBirth(),
    val genderDetails: GenderDetails = GenderDetails(),
    val pronounDetails: PronounDetails = PronounDetails(),
    val isConfirmationModalVisible: Boolean = false,
    val genderListData: GenderListResponseModel = GenderListResponseModel(),
    val isPersonalDetailSaveInProgress: Boolean = false,
    val isDateOfBirthConfirmationModalVisible: Boolean = false,
    val formattedDateOfBirthText: String = "",
    val isDobChange: Boolean = false,
    val isDobValid: Boolean = false,
) {
    /**
     * Gender counts as changed if either the picked option or the free-text other value differs
     * from what is stored.
     */
    private fun isGenderChange(): Boolean {
        return genderDetails.selectedGender != genderDetails.existingGender || genderDetails.existingOtherGender != genderDetails.addedOtherGender
    }

    private fun isPronounChange(): Boolean {
        return pronounDetails.selectedPronoun != pronounDetails.existingPronouns || pronounDetails.existingOtherPronouns != pronounDetails.addedOtherPronoun
    }

    /**
     * Free-text entry wins over the list pick; an empty addedOtherGender falls back to
     * selectedGender.
     */
    val genderDisplayText: String
        get() = genderDetails.addedOtherGender.ifEmpty {
            genderDetails.selectedGender
        }

    val pronounDisplayText: String
        get() = pronounDetails.addedOtherPronoun.ifEmpty {
            pronounDetails.selectedPronoun
        }

    /**
     * A changed date of birth decides alone, so an invalid date yields false even when gender or
     * pronouns were also edited.
     */
    fun isPersonalDetailContentChanged(): Boolean {
        return if (isDobChange) {
            isDobValid
        } else {
            isGenderChange() || isPronounChange()
        }
    }
}
