package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.components.telecommunications.model.StripDetailsModel
import java.io.Serializable

/**
 * A therapist's or psychiatrist's profile as the provider endpoints send it. Serializable, so a
 * screen can pass it whole in its arguments.
 */
data class ProviderDetailHolderModel(
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("provider_type")
    var providerType: String? = null,
    @SerializedName("video_link")
    var videoLink: String? = null,
    @SerializedName("user_phrases")
    var userPhrases: ArrayList<String> = arrayListOf(),
    @SerializedName("addon_profile_details")
    var addonProfileDetails: AddonProfileDetails? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("experience")
    var experience: ObriTraModel.Experience = ObriTraModel.Experience(),
    @SerializedName("strip_details")
    var stripDetails: StripDetailsModel? = null,
    @SerializedName("couple_strip_details")
    var coupleStripDetails: StripDetailsModel? = null,
    /** The provider's first free slot as the server sends it. */
    @SerializedName("earliest_available_datetime")
    var earliestAvailableDateTime: String? = null,
    @SerializedName("is_inhouse")
    var isInHouse: Boolean = false
) : Serializable
