package com.dorrino.b2b.network.model

/**
 * Kinds of entry a ProviderToolUIModel can be tagged with.
 */
enum class ProviderToolUIType{
    TREATMENT_PLAN,
    INITIAL_ASSESSMENT_THERAPY,
    INITIAL_ASSESSMENT_PSYCHIATRY,
    INITIAL_ASSESSMENT,
    THINKS_TO_KEEP_IN_MIND
}
