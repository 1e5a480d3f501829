/*
 * Organisation record whose nested profile, flag, offering and authentication objects Gson fills
 * from snake_case keys; being Serializable, every nested type must be too.
 */
package com.dorrino.b2b.components.splash.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only features starts non-null, as an empty list, while every other field starts as null.
 */
data class B2BOrgData(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("organisation_name")
    var organisationName: String? = null,

    @SerializedName("logo")
    var logo: String? = null,

    @SerializedName("features")
    var features: ArrayList<String>? = arrayListOf(),

    @SerializedName("company_profile")
    var companyProfile: CompanyProfile? = null,

    @SerializedName("feature_flags")
    var featureFlags: FeatureFlags? = null,

    @SerializedName("offerings")
    var offerings: Offerings? = null,

    @SerializedName("authentication")
    var authentication: Authentication? = null

) : Serializable
