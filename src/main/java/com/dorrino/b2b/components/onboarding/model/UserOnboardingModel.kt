package com.dorrino.b2b.components.onboarding.model

/** A user's course node as read from the database; only the matching course is read here. */
data class UserOnboardingModel(
    val brabeRixCourse: BrabeRixMatchingCourseModel? = null
)
