package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for login and signup; each property is serialized under the wire name in its SerializedName
 * annotation, so renaming a property is safe but changing the string breaks the server contract.
 * Email, otp and mobile fields have no default and must be passed, even as null.
 */
data class LoginModel(
    @SerializedName("firstname") val firstname: String? = null,
    @SerializedName("lastname") val lastname: String? = null,
    @SerializedName("email") val email: String?, // Pass email
    @SerializedName("otp") val otp: String?,
    @SerializedName("mobile_otp") val mobileOtp: String?,
    @SerializedName("email_otp") val emailOtp: String?,
    @SerializedName("original_email_otp") val originalEmailOtp: String?,
    @SerializedName("mobile") val mobile: String?, // Phone
    @SerializedName("password") var password: String?, // Pass password
    @SerializedName("login_flow_v2") private val loginFlow: Boolean = true, // Pass this true, used for new login flow.
    @SerializedName("device_info") private val deviceInfoModel: DeviceInfoModel? = null,  // Pass device info.
    @SerializedName("country_code") private val countryCode: String?, // Pass country code
    @SerializedName("mobile_country") private val country: String?, // Pass Country
)
