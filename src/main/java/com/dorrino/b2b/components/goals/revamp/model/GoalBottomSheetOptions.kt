/*
 * Enumerates six goal actions, from untracking and skipping to settings.
 */
package com.dorrino.b2b.components.goals.revamp.model

enum class GoalBottomSheetOptions {
    UNTRACK,
    SKIP,
    TRACK,
    REFLECTION,
    DETAILS,
    SETTINGS
}
