/*
 * Holds one emergency contact as Gson reads it from a JSON response, covering the person's name,
 * phone, relation, age and email plus fields on who added it and when.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves null, and the key
 * mobile_country fills country.
 */
data class ProfileEmergencyContactResponseItemModel(
    @SerializedName("id") val id: Int?,
    @SerializedName("customer_id") val customerId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("mobile_country") val country: String?,
    @SerializedName("relation") val relation: String?,
    @SerializedName("age") val age: Int?,
    @SerializedName("email") val email: String?,
    @SerializedName("added_by_id") val addedById: Int?,
    @SerializedName("added_at") val addedAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("added_through") val addedThrough: String?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("added_by_type") val addedByType: String?
)
