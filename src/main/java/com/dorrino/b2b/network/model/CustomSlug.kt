/*
 * Maps the JSON key webSlug onto the nullable slug property, which stays null when absent.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class CustomSlug(

    @SerializedName("webSlug")
    var slug: String? = null
)
