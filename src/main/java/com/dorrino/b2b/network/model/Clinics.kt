package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * wday defaults to an empty Wday rather than null, unlike name.
 */
data class Clinics(

    @b_2("name")
    var name: String? = null,

    @b_2("wday")
    var wday: Wday? = Wday(),

    )
