package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * The data block of the tnc_and_pp_status answer.
 */
data class Data(
    @SerializedName("is_tnc_checked")
    var isTncChecked: Boolean? = null,
    @SerializedName("is_privacy_policy_checked")
    var isPrivacyPolicyChecked: Boolean? = null
)
