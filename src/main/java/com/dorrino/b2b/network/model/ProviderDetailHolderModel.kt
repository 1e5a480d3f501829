package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.components.telecommunications.model.StripDetailsModel
import java.io.Serializable

/**
 * A therapist's or psychiatrist's profile as the provider endpoints send it. Serializable, so a
 * screen can pass it whole in its arguments.
 */
data class ProviderDetailHolderModel(
    @b_2("uuid")
    var uuid: String? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("first_name")
    var firstName: String? = null,
    @b_2("last_name")
    var lastName: String? = null,
    @b_2("provider_type")
    var providerType: String? = null,
    @b_2("video_link")
    var videoLink: String? = null,
    @b_2("user_phrases")
    var userPhrases: ArrayList<String> = arrayListOf(),
    @b_2("addon_profile_details")
    var addonProfileDetails: AddonProfileDetails? = null,
    @b_2("image")
    var image: String? = null,
    @b_2("experience")
    var experience: ObriTraModel.Experience = ObriTraModel.Experience(),
    @b_2("strip_details")
    var stripDetails: StripDetailsModel? = null,
    @b_2("couple_strip_details")
    var coupleStripDetails: StripDetailsModel? = null,
    /** The provider's first free slot as the server sends it. */
    @b_2("earliest_available_datetime")
    var earliestAvailableDateTime: String? = null,
    @b_2("is_inhouse")
    var isInHouse: Boolean = false
) : Serializable
