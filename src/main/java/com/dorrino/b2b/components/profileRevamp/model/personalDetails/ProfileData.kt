/*
 * Gson maps the profile payload by each annotated JSON key; every field defaults to null, so a key
 * missing from the response leaves its field null.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

data class ProfileData(
    @SerializedName("user")
    var user: ProfileInfoUser? = null,
    @SerializedName("user_metainfo")
    var userMetaInfo: ProfileInfoMetaInfo? = null,
    @SerializedName("last_password_history")
    var lastPasswordHistory: ProfilePasswordHistory? = null,
    @SerializedName("login_devices_count")
    var devicesCount: Int? = null,
)
