package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * The user block of a sign-in answer. Every field is nullable, so a partial payload still parses.
 */
data class EmailLoginResponseDataModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("partner_id") val partnerId: Long? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("usertype") val usertype: String? = null,
    @SerializedName("firstname") val firstName: String? = null,
    @SerializedName("lastname") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("organisation_name") val organisationName: String? = null,
    @SerializedName("organisation_id") val organisationId: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("my_therapist") val myTherapist: String? = null,
    @SerializedName("my_couple_therapist") val myCoupleTherapist: String? = null,
    @SerializedName("my_psychiatrist") val myPsychiatrist: String? = null,
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("email_verified") val emailVerified: Boolean? = null,
    @SerializedName("mobile_verified") val mobileVerified: Boolean? = null,
    @SerializedName("is_verified") val isVerified: Boolean? = null,
    @SerializedName("is_primary_profile") val isPrimaryProfile: Boolean? = null,
    @SerializedName("is_profile_deletion_allowed") val isProfileDeletionAllowed: Boolean? = null,
    @SerializedName("dob") val dateOfBirth: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("roles") val roles: List<String?>? = null,
    @SerializedName("sign_in_count") val signInCount: Int? = null,
    @SerializedName("first_time_user") val firstTimeUser: Boolean? = null
)
