package com.dorrino.b2b.components.assessments.model

import java.io.Serializable

/**
 * One answer of an earlier assessment, as loaded with the user's data: the question's slug and
 * the score of the chosen option.
 */
data class AssessmentAnswers(
    val slug: String = "",
    val score: Int = 0,
) : Serializable
