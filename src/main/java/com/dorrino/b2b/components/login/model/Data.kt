package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The data block of the tnc_and_pp_status answer.
 */
data class Data(
    @JsonFieldName("is_tnc_checked")
    var isTncChecked: Boolean? = null,
    @JsonFieldName("is_privacy_policy_checked")
    var isPrivacyPolicyChecked: Boolean? = null
)
