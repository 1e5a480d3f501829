package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Contacts are sent as a list under "emergency_contacts", even when there is only one.
 */
data class ProfileEmergencyAddContactRequestModel(
    @b_2("emergency_contacts") val contact: List<ProfileEmergencyAddContactModel>
)
