package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a response missing any key still builds a City
 * instead of failing.
 */
data class City(
    @SerializedName("id")
    var id: Int? = null,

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

    @SerializedName("country")
    var country: String? = null,

    /** Text shown for an entry that is not a city from the server, such as "no results". */
    @Transient
    var displayName: String? = null,
)
