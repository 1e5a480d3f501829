package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with a null default, so a response missing any key still builds a City
 * instead of failing.
 */
data class City(
    @b_2("id")
    var id: Int? = null,

    @b_2("name")
    var name: String? = null,

    @b_2("slug")
    var slug: String? = null,

    @b_2("country_id")
    var countryId: Int? = null,

    @b_2("created_at")
    var createdAt: String? = null,

    @b_2("updated_at")
    var updatedAt: String? = null,

    @b_2("state_id")
    var stateId: Int? = null,

    @b_2("icon")
    var icon: String? = null,

    @b_2("country")
    var country: String? = null,

    /** Text shown for an entry that is not a city from the server, such as "no results". */
    @Transient
    var displayName: String? = null,
)
