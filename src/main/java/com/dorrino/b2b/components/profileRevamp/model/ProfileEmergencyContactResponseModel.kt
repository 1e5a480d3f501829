/*
 * Wraps the JSON list of contacts; contactList stays null when that key is absent.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileEmergencyContactResponseModel(
    @SerializedName("list") val contactList: List<ProfileEmergencyContactResponseItemModel>?
)
