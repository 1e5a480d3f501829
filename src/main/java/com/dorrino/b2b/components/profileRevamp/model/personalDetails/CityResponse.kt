package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

/**
 * The raw "id" is held as a string, defaulting to empty; the numeric id below is computed from it
 * once at construction.
 */
data class CityResponse(
    @SerializedName("id")
    var hardcodedId : String? = "",
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("country_id")
    var countryId: Int? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("state_id")
    var stateId: Int? = null,
    @SerializedName("icon")
    var icon: String? = null,

    ) {
    // Numeric form of the id; falls back to 1 when it is missing or not a number
    @Transient
    var id = hardcodedId?.toIntOrNull() ?: 1
}
