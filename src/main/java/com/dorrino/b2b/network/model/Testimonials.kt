/*
 * Carries a testimonial's message and from text read from JSON; implementing Serializable lets
 * Java object streams write it whole.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Testimonials(

    @SerializedName("message")
    var message: String? = null,
    @SerializedName("from")
    var from: String? = null

) : Serializable
