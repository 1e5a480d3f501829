package com.dorrino.b2b.components.profileRevamp.model.personalDetails

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each property maps to the wire key named in its b_2 annotation, so renaming a property is safe
 * but changing a key breaks parsing. Every field is nullable and defaults to null, except city,
 * which defaults to an empty CityResponse rather than null when built without it.
 */
data class ProfileInfoMetaInfo(
    @b_2("whatsappconsent")
    var whatsappConsent: String? =null,
    @b_2("gender")
    var gender: String? =null,
    @b_2("age")
    var age: String? =null,
    @b_2("occupation")
    var occupation: String? =null,
    @b_2("address")
    var address: String? =null,
    @b_2("city_id")
    var cityId: Int? =null,
    @b_2("city")
    var city: CityResponse? =CityResponse(),
    @b_2("pronouns")
    var pronouns: String? =null,
    @b_2("weight_value")
    var weightValue: String? =null,
    @b_2("weight_unit")
    var weightUnit: String? =null,
    @b_2("height_value")
    var heightValue: String? =null,
    @b_2("height_unit")
    var heightUnit: String? =null,
    @b_2("blood_pressure_unit")
    var bloodPressureUnit: String? =null,
    @b_2("blood_pressure_value")
    var bloodPressureValue: String? =null,
    @b_2("other_gender")
    var otherGender: String? =null,
    @b_2("other_pronouns")
    var otherPronouns: String? =null,
    @b_2("country_code")
    var countryCode: String? =null,
    @b_2("mobile_country")
    var country: String? =null,
)
