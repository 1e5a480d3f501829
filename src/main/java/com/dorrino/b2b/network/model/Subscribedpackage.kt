/*
 * Holds one subscribed package record that Gson maps from JSON, with each property tied to its
 * JSON key by @SerializedName.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null. Because every property is a var, callers can change the values after parsing.
 */
data class Subscribedpackage(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sessionduration")
    var sessionduration: Int? = null,
    @SerializedName("ih_clinic_id")
    var ihClinicId: String? = null,
    @SerializedName("offeredpackage_id")
    var offeredpackageId: Int? = null,
    @SerializedName("livesessions")
    var livesessions: Int? = null,
    @SerializedName("paidsessions")
    var paidsessions: Int? = null,
    @SerializedName("freesessions")
    var freesessions: Int? = null,
    @SerializedName("packagetype")
    var packagetype: String? = null,
    @SerializedName("sessionvalidity")
    var sessionvalidity: Int? = null,
    @SerializedName("is_org_credit")
    var isOrgCredit: Boolean? = null
)
