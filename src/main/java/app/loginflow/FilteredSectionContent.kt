/*
 * Renders one page of grouped emotion chips inside a lazy list item. The page index picks a group
 * name from items, and the emotions in allItems whose parentName equals that name are filtered
 * out. A header row with the group's icon and name is drawn above a flow row of those emotions.
 * Drawing and clicking the chips is handed to FlowRowItemsContent, together with the shared view
 * model. A divider follows the page unless its index is at or past the last index of the
 * selected-index list.
 */
package app.loginflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activities.ActivityCatalog
import app.dialogs.MultiLineText
import app.mood2.EmotionModel
import com.dorrino.b2b.R
import tracker.insights.TrackerRevampViewModel

public class FilteredSectionContent(
    items: ArrayList<String>,
    allItems: SnapshotStateList<EmotionModel>,
    viewModel: TrackerRevampViewModel,
    selectedIndexState: State<ArrayList<Int>>
) {
    private val items: ArrayList<String> = items
    private val allItems: SnapshotStateList<EmotionModel> = allItems
    private val viewModel: TrackerRevampViewModel = viewModel
    private val selectedIndexState: State<ArrayList<Int>> = selectedIndexState

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    public fun LazyItemScope.Content(page: Int) {
        // page must be a valid index into items, or this throws IndexOutOfBoundsException.
        val item = items[page]
        // Builds a fresh list on every recomposition, and reading the snapshot list here ties this
        // content to its changes. For example, with items ["Joy", "Calm"] and page 1, only
        // emotions whose parentName is "Calm" are kept.
        val filtered = allItems.filterTo(arrayListOf()) { itemObj -> itemObj.parentName == item }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen._16dp))
                .padding(top = dimensionResource(id = R.dimen._16dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The group name is both the lookup key for the icon and the image's content
            // description.
            Image(
                painterResource(id = ActivityCatalog.getEmotionIcon(item)),
                item,
                Modifier.size(32.dp)
            )
            Spacer(Modifier.width(8.dp))
            MultiLineText(text = item, color = colorResource(id = R.color.grey_307), fontSize = 14.sp)
        }
        FlowRow(
            Modifier.fillMaxWidth().padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // with brings the helper's FlowRowScope extension into scope, so its chips are laid
            // out directly as children of this FlowRow.
            with(FlowRowItemsContent(filtered, viewModel)) { Content() }
        }
        // The divider is decided by the selected-index list, not by items. With three selected
        // indices (lastIndex 2), pages 0 and 1 get a divider and page 2 does not.
        if (page < selectedIndexState.value.lastIndex) {
            Divider(color = colorResource(id = R.color.ghost_white), thickness = 1.dp)
        }
    }
}
