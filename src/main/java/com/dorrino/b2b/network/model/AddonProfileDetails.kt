/*
 * Gson model for the "testimonials" JSON list, which starts empty when that key is absent.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class AddonProfileDetails(
    @SerializedName("testimonials")
    var testimonials: ArrayList<Testimonials>? = arrayListOf()
) : Serializable
