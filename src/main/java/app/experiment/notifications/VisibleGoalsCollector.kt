/*
 * Mirrors each emitted goal list into notificationModels, wrapping every goal in a
 * FirestoreGoalNotificationModel.
 */
package app.experiment.notifications

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import kotlinx.coroutines.flow.FlowCollector

internal class VisibleGoalsCollector(private val viewModel: ExperimentNotificationsViewModel) :
    FlowCollector<List<FirestoreGoal>> {
    override suspend fun emit(value: List<FirestoreGoal>) {
        // Clearing first means the list holds only the latest emission; an empty emission leaves
        // it empty.
        viewModel.notificationModels.clear()
        viewModel.notificationModels.addAll(value.map { FirestoreGoalNotificationModel(it) })
    }
}
