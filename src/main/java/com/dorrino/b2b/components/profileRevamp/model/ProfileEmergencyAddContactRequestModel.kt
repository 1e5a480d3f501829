/*
 * Wraps contacts in a JSON array under "emergency_contacts", so one request can add several.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileEmergencyAddContactRequestModel(
    @SerializedName("emergency_contacts") val contact: List<ProfileEmergencyAddContactModel>
)
