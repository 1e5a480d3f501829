package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The raw "id" is held as a string, defaulting to empty; the numeric id below is computed from it
 * once at construction.
 */
data class CityResponse(
    @JsonFieldName("id")
    var hardcodedId : String? = "",
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("slug")
    var slug: String? = null,
    @JsonFieldName("country_id")
    var countryId: Int? = null,
    @JsonFieldName("created_at")
    var createdAt: String? = null,
    @JsonFieldName("updated_at")
    var updatedAt: String? = null,
    @JsonFieldName("state_id")
    var stateId: Int? = null,
    @JsonFieldName("icon")
    var icon: String? = null,

    ) {
    // Numeric form of the id; falls back to 1 when it is missing or not a number
    @Transient
    var id = hardcodedId?.toIntOrNull() ?: 1
}
