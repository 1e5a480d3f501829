package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The user block of a sign-in answer. Every field is nullable, so a partial payload still parses.
 */
data class EmailLoginResponseDataModel(
    @b_2("id") val id: Long? = null,
    @b_2("partner_id") val partnerId: Long? = null,
    @b_2("uid") val uid: String? = null,
    @b_2("uuid") val uuid: String? = null,
    @b_2("image") val image: String? = null,
    @b_2("usertype") val usertype: String? = null,
    @b_2("firstname") val firstName: String? = null,
    @b_2("lastname") val lastName: String? = null,
    @b_2("email") val email: String? = null,
    @b_2("mobile") val mobile: String? = null,
    @b_2("country_code") val countryCode: String? = null,
    @b_2("country") val country: String? = null,
    @b_2("organisation_name") val organisationName: String? = null,
    @b_2("organisation_id") val organisationId: String? = null,
    @b_2("token") val token: String? = null,
    @b_2("my_therapist") val myTherapist: String? = null,
    @b_2("my_couple_therapist") val myCoupleTherapist: String? = null,
    @b_2("my_psychiatrist") val myPsychiatrist: String? = null,
    @b_2("alias") val alias: String? = null,
    @b_2("email_verified") val emailVerified: Boolean? = null,
    @b_2("mobile_verified") val mobileVerified: Boolean? = null,
    @b_2("is_verified") val isVerified: Boolean? = null,
    @b_2("is_primary_profile") val isPrimaryProfile: Boolean? = null,
    @b_2("is_profile_deletion_allowed") val isProfileDeletionAllowed: Boolean? = null,
    @b_2("dob") val dateOfBirth: String? = null,
    @b_2("created_at") val createdAt: String? = null,
    @b_2("roles") val roles: List<String?>? = null,
    @b_2("sign_in_count") val signInCount: Int? = null,
    @b_2("first_time_user") val firstTimeUser: Boolean? = null
)
