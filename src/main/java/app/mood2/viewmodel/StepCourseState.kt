package app.mood2.viewmodel

import androidx.compose.runtime.State
import app.mood2.MoodActivitiesResponse
import tracker.insights.TrackerRevampInsightsViewModel

/**
 * The activities section of the mood insights, as its content lambda (ComposeContentLambda kind 1)
 * reads it: [state] is the view model's activity statistics, whose load status picks loading,
 * chart or error.
 */
class StepCourseState(val viewModel: TrackerRevampInsightsViewModel) {
    val state: State<MoodActivitiesResponse> get() = viewModel.activityStatsState
}
