package app.journal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.journal.JournalChipParentModel
import app.ui.components.StyledText
import com.dorrino.b2b.R

/**
 * The thought record's feelings step (acknowledge) in the compiled form its content lambda calls:
 * the header with [headerText], [subHeaderText] and the editable date (tapping it runs
 * [handleEditDateClick]), then one expandable row per feeling group of [chipGroups] (ExpandableParentItem).
 * Tapping a group's row runs [onGroupClick] with the group's index; an expanded group shows its feelings as
 * chips, and tapping one runs [onChipClick] with the group's and the chip's index. The NEXT button
 * under the list runs [handleNextClick]; it is laid out like the other thought steps'
 * (renderDateSelection).
 */
fun ExpandableItem(
    userEnteredDate: String,
    headerText: String,
    subHeaderText: String,
    chipGroups: SnapshotStateList<JournalChipParentModel>,
    onGroupClick: (Int) -> Unit,
    onChipClick: (Int, Int) -> Unit,
    handleNextClick: () -> Any?,
    handleEditDateClick: () -> Any?,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(color = colorResource(R.color.white))
                .padding(bottom = dimensionResource(2131166636)),
        ) {
            item {
                GoalFragment(
                    headerText = headerText,
                    subHeaderTextList = arrayListOf(subHeaderText),
                    selectedItem = { handleEditDateClick() },
                    userEnteredDate = userEnteredDate,
                )
            }
            // Each group is drawn as the editor's expandable parent item (check mark, label,
            // chevron, and its chips while expanded).
            itemsIndexed(chipGroups, key = { _, group -> group.parentLabel }) { groupIndex, group ->
                ExpandableParentItem(
                    model = group,
                    onParentItemClick = { onGroupClick(groupIndex) },
                    onChipSelected = { chipIndex -> onChipClick(groupIndex, chipIndex) },
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
                .clip(RoundedCornerShape(dimensionResource(2131166636)))
                .clickable { handleNextClick() }
                .background(colorResource(2131100678))
                .padding(
                    horizontal = dimensionResource(2131166648),
                    vertical = dimensionResource(2131166620),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StyledText(
                text = "NEXT",
                color = colorResource(R.color.white),
                fontSize = dimensionResource(2131167110).value.sp,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
            Image(
                painter = painterResource(2131231867),
                contentDescription = "NEXT",
                modifier = Modifier.size(dimensionResource(2131166626)),
                colorFilter = ColorFilter.tint(colorResource(R.color.white)),
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
    }
}
