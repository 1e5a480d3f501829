package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.io.Serializable

/**
 * Organisation record as parsed from JSON. Serializable, so every nested model must be
 * Serializable too. Unlike the other fields, features defaults to an empty list, yet an explicit
 * null can still replace it.
 */
data class B2BOrgData(

    @JsonFieldName("id")
    var id: Int? = null,

    @JsonFieldName("organisation_name")
    var organisationName: String? = null,

    @JsonFieldName("logo")
    var logo: String? = null,

    @JsonFieldName("features")
    var features: ArrayList<String>? = arrayListOf(),

    @JsonFieldName("company_profile")
    var companyProfile: CompanyProfile? = null,

    @JsonFieldName("feature_flags")
    var featureFlags: FeatureFlags? = null,

    @JsonFieldName("offerings")
    var offerings: Offerings? = null,

    @JsonFieldName("authentication")
    var authentication: Authentication? = null

) : Serializable
