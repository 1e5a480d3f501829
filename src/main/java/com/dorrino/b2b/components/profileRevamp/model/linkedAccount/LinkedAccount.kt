package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a JSON payload missing any key still builds an
 * instance; callers must handle null for each value. Keys map to snake_case names through
 * SerializedName, so renaming a property does not change the wire format.
 */
data class LinkedAccount(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("age")
    var age: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("relation")
    var relation: String? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("country_code")
    var countryCode: String? = null,
    @SerializedName("added_by_type")
    var addedByType: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("added_by_id")
    var addedById: Int? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null
)
