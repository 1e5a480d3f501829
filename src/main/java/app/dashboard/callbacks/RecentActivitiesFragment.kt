package app.dashboard.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsHelper
import app.dashboard.viewmodel.V3ContainerViewModel
import app.dispatch.ActionDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.LogHelper

/**
 * The dashboard's "Recent activities" card: the library items the user opened lately as a row of
 * cards (a tap reopens the item through the container's library routing), and "View all", which
 * opens the full recent list and reloads the row when it closes.
 */
class RecentActivitiesFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag("RecentActivitiesFragment")

    /** The dashboard container view model; it routes a tapped item into the library. */
    val profileViewModel: Lazy<V3ContainerViewModel> = activityViewModels()

    /** The dashboard view model holding the recent items. */
    val notV4ViewModel: Lazy<NotV4DashboardViewModel> = activityViewModels()
    val notV4ViewModelLazy: Lazy<NotV4DashboardViewModel> get() = notV4ViewModel

    /** Opens the full recent list; the row reloads when it closes (ActionDispatcher kind 3). */
    private val recentListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActionDispatcher(this, 3).onActivityResult(it)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { DashboardComposeLambda(this@RecentActivitiesFragment).invoke(currentComposer, 0) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            notV4ViewModel.value.fetchRecent()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** "View all": logs the click and opens the full recent list. */
    fun openAllRecent() {
        AnalyticsHelper.logEvent("lib_recent_view_all", Bundle().apply { putString("source", "homescreen") })
        recentListLauncher.launch(Intent(requireContext(), NotV4RecentActivity::class.java))
    }

    /** The card in compiled form (see [RecentActivities]). */
    fun renderRecentActivities(
        vm: NotV4DashboardViewModel,
        onClick: DashboardClickHandler,
        onViewAllClick: () -> Unit,
        rc: Composer?,
        changed: Int
    ) = callComposable(rc!!) { RecentActivities(vm, onClick, onViewAllClick) }

    /** Title with "View all", then the recent items; nothing while there are none. */
    @Composable
    fun RecentActivities(vm: NotV4DashboardViewModel, onClick: DashboardClickHandler, onViewAllClick: () -> Unit) {
        val items by vm.recentItemsFlow.collectAsState()
        if (items.isEmpty()) return
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.recent_activities_card_title),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                TextButton(onClick = onViewAllClick) {
                    Text(text = stringResource(R.string.recent_activities_view_all))
                }
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                itemsIndexed(items) { index, model ->
                    renderActivityItem(model, ModelClickAction(onClick, model, index))
                }
            }
        }
    }

    /**
     * One recent item as a card; an item opened only once so far (start and last access equal)
     * carries the "new" badge.
     */
    @Composable
    fun renderActivityItem(model: NotV4RecentModel, onClick: () -> Any) {
        val isNew = model.startDate != null && model.startDate == model.lastAccessedDate && !model.isCompleted
        Card(onClick = { onClick() }, modifier = Modifier.width(220.dp)) {
            RecentCardContent(isNew, colorResource(R.color.primary_color), model).invoke(this)
        }
    }

    /** [renderActivityItem] in compiled form. */
    fun renderActivityItem(item: NotV4RecentModel, onClick: ModelClickAction, composer: Composer, changed: Int) =
        callComposable(composer) { renderActivityItem(item, onClick) }
}
