package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field is nullable with a null default, so a JSON payload missing any key still builds an
 * instance; callers must handle null for each value. Keys map to snake_case names through
 * JsonFieldName, so renaming a property does not change the wire format.
 */
data class LinkedAccount(
    @JsonFieldName("id")
    var id: Int? = null,
    @JsonFieldName("user_id")
    var userId: Int? = null,
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("age")
    var age: String? = null,
    @JsonFieldName("mobile")
    var mobile: String? = null,
    @JsonFieldName("lastname")
    var lastname: String? = null,
    @JsonFieldName("relation")
    var relation: String? = null,
    @JsonFieldName("firstname")
    var firstname: String? = null,
    @JsonFieldName("country_code")
    var countryCode: String? = null,
    @JsonFieldName("added_by_type")
    var addedByType: String? = null,
    @JsonFieldName("email")
    var email: String? = null,
    @JsonFieldName("status")
    var status: Boolean? = null,
    @JsonFieldName("added_by_id")
    var addedById: Int? = null,
    @JsonFieldName("created_at")
    var createdAt: String? = null,
    @JsonFieldName("updated_at")
    var updatedAt: String? = null
)
