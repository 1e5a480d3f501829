/*
 * Company details mapped by Gson from snake_case keys; the login and coupon Booleans are nullable,
 * so null stays distinct from false.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompanyProfile(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("short_code")
    var shortCode: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("is_crn_based_login")
    var isCrnBasedLogin: Boolean? = null,
    @SerializedName("auto_apply_coupon")
    var autoApplyCoupon: Boolean? = null
) : Serializable
