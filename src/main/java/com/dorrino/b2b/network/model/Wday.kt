/*
 * Marks each weekday with a nullable Boolean read from its lowercase JSON key.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an omitted day stays null rather than false.
 */
data class Wday(
    @SerializedName("monday")
    var monday: Boolean? = null,

    @SerializedName("tuesday")
    var tuesday: Boolean? = null,

    @SerializedName("wednesday")
    var wednesday: Boolean? = null,

    @SerializedName("thursday")
    var thursday: Boolean? = null,

    @SerializedName("friday")
    var friday: Boolean? = null,

    @SerializedName("saturday")
    var saturday: Boolean? = null,

    @SerializedName("sunday")
    var sunday: Boolean? = null
)
