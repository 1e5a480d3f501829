package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so a reply that leaves out any key still parses; callers must handle
 * null for each one. The mobile number and its country code arrive as separate values.
 */
data class ProfileEmergencyContactResponseItemModel(
    @b_2("id") val id: Int?,
    @b_2("customer_id") val customerId: Int?,
    @b_2("name") val name: String?,
    @b_2("mobile") val mobile: String?,
    @b_2("country_code") val countryCode: String?,
    @b_2("mobile_country") val country: String?,
    @b_2("relation") val relation: String?,
    @b_2("age") val age: Int?,
    @b_2("email") val email: String?,
    @b_2("added_by_id") val addedById: Int?,
    @b_2("added_at") val addedAt: String?,
    @b_2("created_at") val createdAt: String?,
    @b_2("updated_at") val updatedAt: String?,
    @b_2("added_through") val addedThrough: String?,
    @b_2("status") val status: Boolean?,
    @b_2("added_by_type") val addedByType: String?
)
