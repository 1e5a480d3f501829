package com.dorrino.b2b.components.onboarding.model

import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.model.ExperiencePackagesModel
import java.io.Serializable

/**
 * A provider offered after the matching flow, as the provider list shows it and as it is kept in
 * the matched-therapists preference. [type] is "therapist" or "psychiatrist".
 */
data class ProviderListModel(
    val firstname: String?,
    val lastname: String?,
    val image: String?,
    val educations: ArrayList<ObriTraModel.Education>?,
    val experience: ExperiencePackagesModel,
    val languages: ArrayList<ObriTraModel.Language>?,
    val uuid: String?,
    val type: String,
) : Serializable
