package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

/**
 * Serializable lets instances travel in a Bundle or Intent, and every nested field must stay
 * serializable too.
 */
data class Testimonials(

    @b_2("message")
    var message: String? = null,
    @b_2("from")
    var from: String? = null

) : Serializable
