/*
 * JSON body, with keys set by Gson, that sends a phone number with its dialling code and country
 * code. fieldName defaults to "phone" unless the caller passes another value.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

data class WhatsappOTPMissingInfoBody(
    @SerializedName("number")
    val number: String,
    @SerializedName("field_name")
    val fieldName: String = "phone",
    @SerializedName("country_code")
    val countryCode: String, // ex : +91
    @SerializedName("mobile_country")
    val country: String // EX: IN
)
