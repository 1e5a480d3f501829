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
) : Serializable
