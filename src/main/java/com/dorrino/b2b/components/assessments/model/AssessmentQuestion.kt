package com.dorrino.b2b.components.assessments.model

import java.io.Serializable

/**
 * One question of the initial assessment: its text and answer options (resource ids), the key its
 * answer is stored under, its image and an optional subtitle.
 */
open class AssessmentQuestion(
    val question: Int,
    val options: Int,
    val key: String,
    val image: Int,
    val subtitle: Int? = null
) : Serializable {
    // The names the question screens read the same values by.
    val questionId: Int get() = question
    val optionsId: Int get() = options
    val imageId: Int get() = image
    val subtitleId: Int? get() = subtitle

    /** The symptom the answer scores: the key it is stored under. */
    val symptom: String get() = key
}
