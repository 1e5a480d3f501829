/*
 * Gson-mapped metadata; isMultiProfileUser stays null when the JSON omits is_multi_profile_user.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("is_multi_profile_user") val isMultiProfileUser: Boolean? = null,
)
