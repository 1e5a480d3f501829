/*
 * Request body for Gson, which nests the contact under the emergency_contact JSON key.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileEmergencyUpdateContactRequestModel(
    @SerializedName("emergency_contact")
    val contact: ProfileEmergencyContactResponseItemModel
)
