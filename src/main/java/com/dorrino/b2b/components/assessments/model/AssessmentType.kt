package com.dorrino.b2b.components.assessments.model

/**
 * The sections of the initial assessment, in the order they are asked.
 */
enum class AssessmentType {
    HEALTH,
    SYMPTOM,
    GLOBAL
}
