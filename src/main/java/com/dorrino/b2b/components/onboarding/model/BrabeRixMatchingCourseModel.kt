package com.dorrino.b2b.components.onboarding.model

/** The matching-flow part of a user's course node: the answers given, if any. */
data class BrabeRixMatchingCourseModel(
    val matchingResponse: MatchingFlowUserResponseModel? = null
)
