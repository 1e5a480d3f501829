package com.dorrino.b2b.components.onboarding.model

/**
 * The answers a user gave in the onboarding matching flow, as stored under the user's course
 * node: which kind of care they chose (onBoardingType, "therapy" for a therapist) and the
 * preferences a therapist search is built from. Every field may be missing.
 */
data class MatchingFlowUserResponseModel(
    val onBoardingType: String? = null,
    val difficulty: ArrayList<String>? = null,
    val duration: String? = null,
    val expertise: ArrayList<String>? = null,
    val languages: ArrayList<String>? = null,
    val needImmediately: Boolean? = null,
    val userAge: Int? = null
)
