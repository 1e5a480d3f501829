/*
 * Adapts one recent-activity row to Compose's (Composer, Int) function shape, so each call renders
 * the stored item through the fragment's renderActivityItem.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import kotlin.jvm.functions.Function2

class ContentLambda(
    private val fragment: RecentActivitiesFragment,
    private val item: NotV4RecentModel,
    private val onClick: ModelClickAction,
    private val count: Int
) :
    Function2<Composer, Int, Unit> {
    /**
     * p2 is ignored. The flags come from count with its lowest bit set, and updateChangedFlags
     * adjusts them before they are passed on.
     */
    override fun invoke(p1: Composer, p2: Int) {
        fragment.apply {
            renderActivityItem(
                item, onClick, p1, updateChangedFlags(count or 1)
            )
        }
    }
}
