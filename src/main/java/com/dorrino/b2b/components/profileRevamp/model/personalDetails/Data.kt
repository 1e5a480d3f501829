/*
 * Gson model of the pronoun and gender option lists, each starting as an empty list.
 */
package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("pronouns")
    var pronouns: ArrayList<String> = arrayListOf(),
    @SerializedName("gender")
    var gender: ArrayList<String> = arrayListOf()
)
