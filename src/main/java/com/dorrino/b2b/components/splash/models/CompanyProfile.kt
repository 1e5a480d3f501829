package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.io.Serializable

/**
 * Company details for an organisation. Nullable flags keep "not sent" apart from false, so callers
 * must choose a default themselves.
 */
data class CompanyProfile(
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("short_code")
    var shortCode: String? = null,
    @JsonFieldName("uuid")
    var uuid: String? = null,
    @JsonFieldName("is_crn_based_login")
    var isCrnBasedLogin: Boolean? = null,
    @JsonFieldName("auto_apply_coupon")
    var autoApplyCoupon: Boolean? = null
) : Serializable
