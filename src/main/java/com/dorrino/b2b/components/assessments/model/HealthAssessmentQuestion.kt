package com.dorrino.b2b.components.assessments.model

/**
 * A health question that asks a follow-up question with its own options.
 */
class HealthAssessmentQuestion(
    question: Int,
    options: Int,
    key: String,
    image: Int,
    subtitle: Int?,
    val followUpQuestion: Int,
    val followUpOptions: Int
) : AssessmentQuestion(question, options, key, image, subtitle)
