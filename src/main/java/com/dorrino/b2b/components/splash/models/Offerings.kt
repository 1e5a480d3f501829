/*
 * Gson-mapped flag for whether online therapy is offered, left null when the JSON omits it.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Offerings(
    @SerializedName("is_therapy_online_offered")
    var isTherapyOnlineOffered: Boolean? = null
) : Serializable
