package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

data class ValidateTokenData(
    @b_2("fb_token")
    var fbToken: String? = null,
    @b_2("email")
    var email: String? = null,
    @b_2("provider")
    var provider: String? = null,
    @b_2("uid")
    var uid: String? = null,
    @b_2("id")
    var id: Int? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("last_provider")
    var lastProvider: String? = null,
    @b_2("image")
    var image: String? = null,
    @b_2("created_at")
    var createdAt: String? = null,
    @b_2("firstname")
    var firstname: String? = null,
    @b_2("lastname")
    var lastname: String? = null,
    @b_2("mobile")
    var mobile: String? = null,
    @b_2("emergencycontact")
    var emergencycontact: String? = null,
    @b_2("dob")
    var dob: String? = null,
    @b_2("gender")
    var gender: String? = null,
    @b_2("timezone")
    var timezone: String? = null,
    @b_2("about")
    var about: String? = null,
    @b_2("isapproved")
    var isapproved: String? = null,
    @b_2("mytherapist")
    var mytherapist: Int? = null,
    @b_2("usertype")
    var usertype: String? = null,
    @b_2("confirm_success_url")
    var confirmSuccessUrl: String? = null,
    @b_2("is_inhouse")
    var isInhouse: String? = null,
    @b_2("autocreated")
    var autocreated: Boolean? = null,
    @b_2("autopassword")
    var autopassword: String? = null,
    @b_2("status")
    var status: Boolean? = null,
    @b_2("created_usertype")
    var createdUsertype: String? = null,
    @b_2("isaccepted")
    var isaccepted: String? = null,
    @b_2("uuid")
    var uuid: String? = null,
    @b_2("organisation_name")
    var organisationName: String? = null,
    @b_2("organisation_id")
    var organisationId: String? = null,
    @b_2("created_by")
    var createdBy: String? = null,
    @b_2("blocked")
    var blocked: Boolean? = null,
    @b_2("isonline")
    var isonline: Boolean? = null,
    @b_2("country_code")
    var countryCode: String? = null,
    @b_2("relation")
    var relation: String? = null,
    @b_2("profilecomplete")
    var profilecomplete: String? = null,
    @b_2("last_updatedonline")
    var lastUpdatedonline: String? = null,
    @b_2("image_mini")
    var imageMini: String? = null,
    @b_2("is_coach")
    var isCoach: Boolean? = null,
    @b_2("mycoach")
    var mycoach: String? = null,
    @b_2("level")
    var level: String? = null,
    @b_2("office_location")
    var officeLocation: String? = null,
    @b_2("logo")
    var logo: String? = null,
    @b_2("firebaseid")
    var firebaseid: String? = null,
    @b_2("active_programme")
    var activeProgramme: String? = null,
    @b_2("is_employee")
    var isEmployee: Boolean? = null,
    @b_2("my_couple_therapist")
    var myCoupleTherapist: Int? = null,
    @b_2("partner_id")
    var partnerId: Int? = null,
    @b_2("origin")
    var origin: String? = null,
    @b_2("alias")
    var alias: String? = null,
    @b_2("chatpackagecount")
    var chatpackagecount: Int? = null,
    @b_2("no_of_conversations")
    var noOfConversations: Int? = null,
    @b_2("is_recommended")
    var isRecommended: Boolean? = null,
    @b_2("disabled")
    var disabled: String? = null,
    @b_2("expiredb2b")
    var expiredb2b: Boolean? = null,
    @b_2("remark")
    var remark: String? = null,
    @b_2("b2bactivated")
    var b2bactivated: Boolean? = null,
    @b_2("copingbot_active_activity")
    var copingbotActiveActivity: String? = null,
    @b_2("bot_username")
    var botUsername: String? = null,
    @b_2("team")
    var team: String? = null,
    @b_2("role")
    var role: String? = null,
    @b_2("doj")
    var doj: String? = null,
    @b_2("facebook_id")
    var facebookId: String? = null,
    @b_2("program")
    var program: String? = null,
    @b_2("apple_identity")
    var appleIdentity: String? = null,
    @b_2("emp_id")
    var empId: String? = null,
    @b_2("mypsychiatrist")
    var mypsychiatrist: Int? = null,
    @b_2("registration_number")
    var registrationNumber: String? = null,
    @b_2("allow_password_change")
    var allowPasswordChange: Boolean? = null,
    @b_2("mobile_verified")
    var mobileVerified: Boolean? = null,
    @b_2("earliest_available_date")
    var earliestAvailableDate: String? = null,
    @b_2("b2b_domain")
    var b2bDomain: String? = null,
    @b_2("email_extn")
    var emailExtn: String? = null,
    @b_2("expiredb2b_psychiatry")
    var expiredb2bPsychiatry: Boolean? = null,
    @b_2("is_verified")
    var isVerified: Boolean? = null,
    @b_2("referral_used_count")
    var referralUsedCount: Int? = null,
    @b_2("is_community_reported")
    var isCommunityReported: String? = null,
    @b_2("followup_emails")
    var followupEmails: Boolean? = null,
    @b_2("package_coach_id")
    var packageCoachId: String? = null,
    @b_2("package_booking_enabled")
    var packageBookingEnabled: Boolean? = null,
    @b_2("email_smtp_verified")
    var emailSmtpVerified: String? = null,
    @b_2("activated_at")
    var activatedAt: String? = null,
    @b_2("no_of_votes")
    var noOfVotes: String? = null,
    @b_2("email_verified")
    var emailVerified: Boolean? = null,
    @b_2("is_package_client")
    var isPackageClient: Boolean? = null,
    @b_2("package")
    var packageData: String? = null,
    @b_2("roles")
    var roles: ArrayList<String> = arrayListOf(),
    @b_2("sign_in_count")
    var signInCount: Int? = null,
    @b_2("unverified_mobile")
    var unverifiedMobile: String? = null
)
