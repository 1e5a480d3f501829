package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the wire key named in its SerializedName annotation, so renaming a property is safe
 * but changing a key breaks parsing. Every field is nullable and defaults to null, except city,
 * which defaults to an empty CityResponse rather than null when built without it.
 */
data class ProfileInfoMetaInfo(
    @SerializedName("whatsappconsent")
    var whatsappConsent: String? =null,
    @SerializedName("gender")
    var gender: String? =null,
    @SerializedName("age")
    var age: String? =null,
    @SerializedName("occupation")
    var occupation: String? =null,
    @SerializedName("address")
    var address: String? =null,
    @SerializedName("city_id")
    var cityId: Int? =null,
    @SerializedName("city")
    var city: CityResponse? =CityResponse(),
    @SerializedName("pronouns")
    var pronouns: String? =null,
    @SerializedName("weight_value")
    var weightValue: String? =null,
    @SerializedName("weight_unit")
    var weightUnit: String? =null,
    @SerializedName("height_value")
    var heightValue: String? =null,
    @SerializedName("height_unit")
    var heightUnit: String? =null,
    @SerializedName("blood_pressure_unit")
    var bloodPressureUnit: String? =null,
    @SerializedName("blood_pressure_value")
    var bloodPressureValue: String? =null,
    @SerializedName("other_gender")
    var otherGender: String? =null,
    @SerializedName("other_pronouns")
    var otherPronouns: String? =null,
    @SerializedName("country_code")
    var countryCode: String? =null,
    @SerializedName("mobile_country")
    var country: String? =null,
)
