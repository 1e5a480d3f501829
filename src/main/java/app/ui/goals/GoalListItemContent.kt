/*
 * Draws one lazy-list item. It folds changes to scope and page into a dirty mask and skips the
 * body when the composer is skipping and the mask matches. Otherwise it renders models[page]
 * through the fragment's renderGoalNotification inside a replace group.
 */
package app.ui.goals

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import kotlin.jvm.functions.Function4

class GoalListItemContent(
    private val models: SnapshotStateList<*>,
    private val viewModel: GoalsRevampNotificationFragment
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(page)) 32 else 16)
        }
        // For example, changed = 0 with scope and page both unchanged gives 2 | 16 = 18, and 18
        // and 0x93 = 18, not 146, so the item is rendered.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val model = models[page] as FirestoreGoalNotificationModel
            composer.startReplaceGroup(695953782)
            viewModel.renderGoalNotification(
                model,
                composer,
                0x48
            )
            composer.endReplaceGroup()
        }
    }
}
