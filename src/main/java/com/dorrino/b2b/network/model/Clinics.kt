/*
 * Pairs a name with a Wday that starts as a fresh Wday() instead of null.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class Clinics(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("wday")
    var wday: Wday? = Wday(),

    )
