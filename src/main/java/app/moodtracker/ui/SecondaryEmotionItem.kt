/*
 * Draws one group heading, a wrapping grid of that group's emotion chips, and a divider unless the
 * group is the last one listed. The caller passes the group untyped, and it must be a String. The
 * emotions list is filtered to EmotionModel items whose parentName equals the group, so elements
 * of any other type are skipped silently. What a chip does lives in FlowRowItemsContent, which
 * gets the filtered copy and the view model.
 */
package app.moodtracker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialogs.MultiLineText
import app.loginflow.FlowRowItemsContent
import app.mood2.EmotionModel
import com.dorrino.b2b.R
import tracker.insights.TrackerRevampViewModel

/**
 * One emotion group of the mood tracker's emotion list: the group's name, then its emotions
 * (those of [emotions] whose parent is [group]) as chips that select or clear an emotion
 * (FlowRowItemsContent). A divider follows every group but the last of [groups].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SecondaryEmotionItem(
    group: Any?,
    emotions: SnapshotStateList<*>,
    viewModel: TrackerRevampViewModel,
    groups: State<*>,
) {
    // The cast throws ClassCastException for a group that is not a String, including null.
    val groupName = group as String
    val groupEmotions = ArrayList(emotions.filterIsInstance<EmotionModel>().filter { it.parentName == groupName })
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = 2131166626), vertical = dimensionResource(id = 2131166620)),
    ) {
        MultiLineText(
            text = groupName,
            color = colorResource(id = R.color.grey_307),
            fontSize = 16.sp,
        )
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            with(FlowRowItemsContent(groupEmotions, viewModel)) { Content() }
        }
    }
    // Reads groups.value as a list. If it is not a list, or the list is empty, the comparison is
    // against null and the divider is drawn. For example, with groups ["Happy", "Sad"] the divider
    // is drawn under Happy only.
    if ((groups.value as? List<*>)?.lastOrNull() != groupName) {
        HorizontalDivider(color = colorResource(id = R.color.athens_gray_old))
    }
}
