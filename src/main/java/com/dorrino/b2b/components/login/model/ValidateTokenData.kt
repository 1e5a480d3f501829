/*
 * Gson model for a single user account record decoded from JSON, with profile, organisation,
 * care-team and flag fields. Gson fills the properties by reflection, matching each JSON key to
 * the name in its SerializedName annotation rather than to the Kotlin property name. Callers hold
 * the result and read or change its mutable properties directly. Nothing else in this file acts on
 * the data.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, so a key missing from the JSON leaves its property at the default: null for
 * most properties, and an empty ArrayList for roles. The JSON key "package" is stored in
 * packageData, because package is a Kotlin keyword. Types follow the wire format, not the meaning:
 * flags such as isapproved and disabled are Strings, while blocked and status are Booleans. Gson's
 * string adapter turns a JSON true into "true". An Int property such as id given non-numeric text
 * fails the whole parse. As a data class, equals, hashCode and copy cover every property listed
 * here.
 */
data class ValidateTokenData(
    @SerializedName("fb_token")
    var fbToken: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("uid")
    var uid: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("last_provider")
    var lastProvider: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("emergencycontact")
    var emergencycontact: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("about")
    var about: String? = null,
    @SerializedName("isapproved")
    var isapproved: String? = null,
    @SerializedName("mytherapist")
    var mytherapist: Int? = null,
    @SerializedName("usertype")
    var usertype: String? = null,
    @SerializedName("confirm_success_url")
    var confirmSuccessUrl: String? = null,
    @SerializedName("is_inhouse")
    var isInhouse: String? = null,
    @SerializedName("autocreated")
    var autocreated: Boolean? = null,
    @SerializedName("autopassword")
    var autopassword: String? = null,
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("created_usertype")
    var createdUsertype: String? = null,
    @SerializedName("isaccepted")
    var isaccepted: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("organisation_name")
    var organisationName: String? = null,
    @SerializedName("organisation_id")
    var organisationId: String? = null,
    @SerializedName("created_by")
    var createdBy: String? = null,
    @SerializedName("blocked")
    var blocked: Boolean? = null,
    @SerializedName("isonline")
    var isonline: Boolean? = null,
    @SerializedName("country_code")
    var countryCode: String? = null,
    @SerializedName("relation")
    var relation: String? = null,
    @SerializedName("profilecomplete")
    var profilecomplete: String? = null,
    @SerializedName("last_updatedonline")
    var lastUpdatedonline: String? = null,
    @SerializedName("image_mini")
    var imageMini: String? = null,
    @SerializedName("is_coach")
    var isCoach: Boolean? = null,
    @SerializedName("mycoach")
    var mycoach: String? = null,
    @SerializedName("level")
    var level: String? = null,
    @SerializedName("office_location")
    var officeLocation: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("firebaseid")
    var firebaseid: String? = null,
    @SerializedName("active_programme")
    var activeProgramme: String? = null,
    @SerializedName("is_employee")
    var isEmployee: Boolean? = null,
    @SerializedName("my_couple_therapist")
    var myCoupleTherapist: Int? = null,
    @SerializedName("partner_id")
    var partnerId: Int? = null,
    @SerializedName("origin")
    var origin: String? = null,
    @SerializedName("alias")
    var alias: String? = null,
    @SerializedName("chatpackagecount")
    var chatpackagecount: Int? = null,
    @SerializedName("no_of_conversations")
    var noOfConversations: Int? = null,
    @SerializedName("is_recommended")
    var isRecommended: Boolean? = null,
    @SerializedName("disabled")
    var disabled: String? = null,
    @SerializedName("expiredb2b")
    var expiredb2b: Boolean? = null,
    @SerializedName("remark")
    var remark: String? = null,
    @SerializedName("b2bactivated")
    var b2bactivated: Boolean? = null,
    @SerializedName("copingbot_active_activity")
    var copingbotActiveActivity: String? = null,
    @SerializedName("bot_username")
    var botUsername: String? = null,
    @SerializedName("team")
    var team: String? = null,
    @SerializedName("role")
    var role: String? = null,
    @SerializedName("doj")
    var doj: String? = null,
    @SerializedName("facebook_id")
    var facebookId: String? = null,
    @SerializedName("program")
    var program: String? = null,
    @SerializedName("apple_identity")
    var appleIdentity: String? = null,
    @SerializedName("emp_id")
    var empId: String? = null,
    @SerializedName("mypsychiatrist")
    var mypsychiatrist: Int? = null,
    @SerializedName("registration_number")
    var registrationNumber: String? = null,
    @SerializedName("allow_password_change")
    var allowPasswordChange: Boolean? = null,
    @SerializedName("mobile_verified")
    var mobileVerified: Boolean? = null,
    @SerializedName("earliest_available_date")
    var earliestAvailableDate: String? = null,
    @SerializedName("b2b_domain")
    var b2bDomain: String? = null,
    @SerializedName("email_extn")
    var emailExtn: String? = null,
    @SerializedName("expiredb2b_psychiatry")
    var expiredb2bPsychiatry: Boolean? = null,
    @SerializedName("is_verified")
    var isVerified: Boolean? = null,
    @SerializedName("referral_used_count")
    var referralUsedCount: Int? = null,
    @SerializedName("is_community_reported")
    var isCommunityReported: String? = null,
    @SerializedName("followup_emails")
    var followupEmails: Boolean? = null,
    @SerializedName("package_coach_id")
    var packageCoachId: String? = null,
    @SerializedName("package_booking_enabled")
    var packageBookingEnabled: Boolean? = null,
    @SerializedName("email_smtp_verified")
    var emailSmtpVerified: String? = null,
    @SerializedName("activated_at")
    var activatedAt: String? = null,
    @SerializedName("no_of_votes")
    var noOfVotes: String? = null,
    @SerializedName("email_verified")
    var emailVerified: Boolean? = null,
    @SerializedName("is_package_client")
    var isPackageClient: Boolean? = null,
    @SerializedName("package")
    var packageData: String? = null,
    @SerializedName("roles")
    var roles: ArrayList<String> = arrayListOf(),
    @SerializedName("sign_in_count")
    var signInCount: Int? = null,
    @SerializedName("unverified_mobile")
    var unverifiedMobile: String? = null
)
