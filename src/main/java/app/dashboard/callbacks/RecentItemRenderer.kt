/*
 * Renders the item at a lazy-list index by handing its model to the fragment's row renderer, along
 * with a ModelClickAction that carries that model and index.
 */
package app.dashboard.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel

class RecentItemRenderer(
    private val items: List<NotV4RecentModel>,
    private val itemRenderer: RecentActivitiesFragment,
    private val onItemClick: DashboardClickHandler
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val model = items[index]
        itemRenderer.renderActivityItem(model = model, onClick = ModelClickAction(onItemClick, model, index))
    }
}
