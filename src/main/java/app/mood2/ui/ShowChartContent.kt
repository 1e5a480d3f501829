package app.mood2.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.insights.InsightsBody
import app.mood2.viewmodel.StepCourseState

/**
 * The loaded activities section in the compiled form its content lambda calls
 * (ComposeContentLambda kind 1): the insights body of the state's view model, the pages of logged
 * activities and the totals.
 */
fun ShowChartContent(state: StepCourseState, composer: Composer, changed: Int) {
    callComposable(composer) {
        InsightsBody(state.viewModel)
    }
}
