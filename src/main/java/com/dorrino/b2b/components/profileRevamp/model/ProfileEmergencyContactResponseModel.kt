package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * A null contactList is possible when the list key is absent.
 */
data class ProfileEmergencyContactResponseModel(
    @b_2("list") val contactList: List<ProfileEmergencyContactResponseItemModel>?
)
