package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Nullable with a null default, so a response missing the flag stays distinguishable from false.
 */
data class Meta(
    @b_2("is_multi_profile_user") val isMultiProfileUser: Boolean? = null,
)
