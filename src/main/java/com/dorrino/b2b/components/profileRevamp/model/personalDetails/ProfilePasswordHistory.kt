package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

/** When the password was last changed, as the server sends it. */
data class ProfilePasswordHistory(
    @SerializedName("created_at")
    var createdAt: String? = null,
)
