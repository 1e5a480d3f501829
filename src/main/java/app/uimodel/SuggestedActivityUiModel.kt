/*
 * Summarises progress as two integer percentages alongside the next activity, skills and an
 * all-done flag; nextActivityId may be null.
 */
package app.uimodel

data class SuggestedActivityUiModel(
    val overallProgressPercent: Int,
    val filteredProgressPercent: Int,
    val nextActivityTitle: String,
    val nextActivityId: String?,
    val skills: SkillsUiModel,
    val allActivityDone: Boolean,
)
