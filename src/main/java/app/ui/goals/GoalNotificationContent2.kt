/*
 * Calls renderGoalNotification again for the captured goal with the stored flags, bit 1 set
 * through updateChangedFlags. The given composer is passed on as is, and the changed argument is
 * unused.
 */
package app.ui.goals

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import kotlin.jvm.functions.Function2

class GoalNotificationContent2(
    private val viewModel: GoalsRevampNotificationFragment,
    private val goal: FirestoreGoalNotificationModel,
    private val flags: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        viewModel.renderGoalNotification(goal, composer, updateChangedFlags(flags or 1))
    }
}
