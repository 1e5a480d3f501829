package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each day is nullable, so null (key absent or unset) stays distinct from false; callers must
 * treat both cases.
 */
data class Wday(
    @b_2("monday")
    var monday: Boolean? = null,

    @b_2("tuesday")
    var tuesday: Boolean? = null,

    @b_2("wednesday")
    var wednesday: Boolean? = null,

    @b_2("thursday")
    var thursday: Boolean? = null,

    @b_2("friday")
    var friday: Boolean? = null,

    @b_2("saturday")
    var saturday: Boolean? = null,

    @b_2("sunday")
    var sunday: Boolean? = null
)
