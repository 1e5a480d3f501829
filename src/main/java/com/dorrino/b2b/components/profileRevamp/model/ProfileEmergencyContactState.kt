/*
 * Immutable emergency-contact screen state; defaults are index -1, no delete id and no loader.
 */
package com.dorrino.b2b.components.profileRevamp.model

data class ProfileEmergencyContactState(
    val emergencyDropDownToggleIndex: Int = -1,
    val showDeleteDialogForId: Int? = null,
    val showDeleteLoader: Boolean = false
)
