/*
 * Immutable screen state for mood activities: load status, grouped entries and the selected mood.
 */
package app.mood2

import app.ui.model.LoadStatus

data class ActivityMoodClassificationResponse(
    val state: LoadStatus = LoadStatus.LOADING,
    val activityEntries: List<ArrayList<MoodActivityData>>? = null,
    val selectedMoodIndex: Int = 5
)
