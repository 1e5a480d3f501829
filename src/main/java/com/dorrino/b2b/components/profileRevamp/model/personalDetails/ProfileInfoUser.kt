package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's record in the profile info response; a key absent from the payload stays
 * null.
 */
data class ProfileInfoUser(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("email_verified")
    var emailVerified: Boolean? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("mobile_verified")
    var mobileVerified: Boolean? = null,
    @SerializedName("country_code")
    var countryCode: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("password_exists")
    var passwordExists: Boolean? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
)
