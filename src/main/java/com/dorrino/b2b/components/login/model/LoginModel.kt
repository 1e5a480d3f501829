package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Request body for login and signup; each property is serialized under the wire name in its b_2
 * annotation, so renaming a property is safe but changing the string breaks the server contract.
 * Email, otp and mobile fields have no default and must be passed, even as null.
 */
data class LoginModel(
    @b_2("firstname") val firstname: String? = null,
    @b_2("lastname") val lastname: String? = null,
    @b_2("email") val email: String?, // Pass email
    @b_2("otp") val otp: String?,
    @b_2("mobile_otp") val mobileOtp: String?,
    @b_2("email_otp") val emailOtp: String?,
    @b_2("original_email_otp") val originalEmailOtp: String?,
    @b_2("mobile") val mobile: String?, // Phone
    @b_2("password") var password: String?, // Pass password
    @b_2("login_flow_v2") private val loginFlow: Boolean = true, // Pass this true, used for new login flow.
    @b_2("device_info") private val deviceInfoModel: DeviceInfoModel? = null,  // Pass device info.
    @b_2("country_code") private val countryCode: String?, // Pass country code
    @b_2("mobile_country") private val country: String?, // Pass Country
)
