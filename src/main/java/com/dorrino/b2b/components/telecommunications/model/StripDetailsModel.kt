/*
 * Serializable Gson holder for the tag and discount strip strings. Each stays null when absent.
 */
package com.dorrino.b2b.components.telecommunications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StripDetailsModel : Serializable{
    @SerializedName("tag_strip")
    var tagStrip: String ?= null

    @SerializedName("discount_strip")
    var discountStrip: String ?= null
}
