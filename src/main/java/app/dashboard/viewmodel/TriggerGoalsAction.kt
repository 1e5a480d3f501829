/*
 * Emits on the view model's goals action flow whether an unfinished goal for today remains.
 */
package app.dashboard.viewmodel

class TriggerGoalsAction(private val viewModel: V3ContainerViewModel, private val hasUnfinishedTodayGoal:Boolean) {
    suspend operator fun invoke() {
        viewModel.mutableGoalsActionFlow.emit(hasUnfinishedTodayGoal)
    }
}
