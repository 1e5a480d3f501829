/*
 * Holds one optional name under the JSON key name, defaulting to null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class Filters(
    @SerializedName("name")
    var name: String? = null
)
