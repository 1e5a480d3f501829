package com.dorrino.b2b.components.dashboard.experiment.model

/** Which suggested-activity card the dashboard shows: none, the suggestions, a retry or the assessment. */
enum class SuggestedCardItem {
    NONE,
    SUGGESTED,
    RETRY,
    ASSESSMENT
}
