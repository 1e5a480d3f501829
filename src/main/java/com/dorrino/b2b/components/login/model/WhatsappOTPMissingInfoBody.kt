package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * fieldName defaults to "phone"; countryCode carries the plus prefix, country the two-letter code.
 */
data class WhatsappOTPMissingInfoBody(
    @JsonFieldName("number")
    val number: String,
    @JsonFieldName("field_name")
    val fieldName: String = "phone",
    @JsonFieldName("country_code")
    val countryCode: String, // ex : +91
    @JsonFieldName("mobile_country")
    val country: String // EX: IN
)
