package app.journal.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.b2b.R
import app.journal.JournalChipParentModel
import app.ui.actions.FillerBox
import app.ui.actions.outlineStroke
import app.api.callbacks.DimensionResources
import app.quicksand.BodyText
import app.quicksand.TitleText

/**
 * Renders a single tappable parent item in the journal editor's tag-selection panel.
 *
 * The header row displays a check-mark image — [R.drawable.gmail_correct_mark_ic] when [JournalChipParentModel.isSelected]
 * is `true`, [R.drawable.gmail_wrong_mark_ic] otherwise — alongside the parent label and an animated chevron image
 * ([R.drawable.gmail_arrow_drop_down_ic]) whose rotation reflects the [JournalChipParentModel.isExpanded] state.
 *
 * When [JournalChipParentModel.isExpanded] is `true`, the chip list beneath the header is revealed via an
 * [AnimatedVisibility] block.
 *
 * @param model A [JournalChipParentModel] carrying the parent label, selection state, expansion state
 * and the list of child chips to display when expanded.
 * @param onParentItemClick Lambda invoked when the item is tapped, toggling the expanded state.
 * @param onChipSelected Lambda invoked with the index of the chip the user taps within the expanded list.
 * @see JournalChipParentModel
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExpandableParentItem(
    model: JournalChipParentModel,
    onParentItemClick: () -> Unit,
    onChipSelected: (Int) -> Unit
) {
    // The chevron turns over 500 ms between 0 and 180 degrees, pointing down when collapsed and up
    // when expanded.
    val rotation by animateFloatAsState(
        targetValue = if (model.isExpanded) 180f else 0f,
        animationSpec = tween(durationMillis = 500),
        label = "chevronRotationState"
    )

    // The whole column is clickable, so taps on the expanded chip area that no chip consumes also
    // reach onParentItemClick.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable {
                // This only reports the tap; the expanded state comes from model, so the caller
                // must update model.isExpanded for the item to open or close.
                onParentItemClick()
            }
    ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DimensionResources.getSpacingDp(2131166636),
                        vertical = DimensionResources.getSpacingDp(2131166636)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and the check-mark image both follow model.isSelected, so screen
                // readers hear the same state that is drawn.
                Image(painter = if(model.isSelected) painterResource(R.drawable.gmail_correct_mark_ic) else painterResource(R.drawable.gmail_wrong_mark_ic),
                    contentDescription = if(model.isSelected) "item selected" else "item not selected",
                    modifier = Modifier.size(DimensionResources.getSpacingDp(2131166636))
                )
                TitleText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = DimensionResources.getSpacingDp(2131166636)),
                    text = model.parentLabel,
                    color  = colorResource(R.color.validate_error_text),
                    fontSize = DimensionResources.getSpacingDp(2131167110).value.sp,
                    textAlign = TextAlign.Start
                )
                Image(painter = painterResource(R.drawable.gmail_arrow_drop_down_ic),
                    contentDescription = "Expand collapse chevron",
                    modifier = Modifier
                        .size(DimensionResources.getSpacingDp(2131166643)).rotate(rotation),
                    colorFilter = ColorFilter.tint(colorResource(R.color.tappable))
                )
            }
            // The chip list and the spacer below use separate AnimatedVisibility blocks with the
            // same flag, so they enter and leave together but animate on their own.
            AnimatedVisibility(visible = model.isExpanded) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = DimensionResources.getSpacingDp(2131166636)),
                    horizontalArrangement = Arrangement.spacedBy(DimensionResources.getSpacingDp(2131166626)),
                    verticalArrangement = Arrangement.spacedBy(DimensionResources.getSpacingDp(2131166626))
                ) {
                    // The callback gets the chip's position in chipList, not the chip itself, so
                    // it stays valid only while the list order is unchanged between render and
                    // tap.
                    model.chipList.forEachIndexed { index, chipModel ->
                        SelectableChip(
                            text = chipModel.label,
                            isSelected = chipModel.isSelected,
                            onClick = {
                                onChipSelected(index)
                            })
                    }
                }
            }
            // Adds 6 dp under the chips only when expanded, so a collapsed item sits right on the
            // divider.
            AnimatedVisibility(visible = model.isExpanded) {
                Spacer(modifier = Modifier.height(6.dp))
            }
            // Small container to show Horizontal Line in between the 2 parents
            FillerBox(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.normal_border))
            )
        }
}

/**
 Renders a single selectable tag chip used in the journal editor's tag-selection panel.

 The chip is displayed as a [Box] containing a single centered text label. When [isSelected] is `true`, the chip is
 clipped to a rounded shape and filled with [R.color.divider], and the label uses [R.color.tappable]. When unselected
 the chip gets a rounded [R.color.very_light_gray] border and the label uses [R.color.validate_error_text].
 Clicks are only passed to [onClick] when [isDisabled] is `false`.

 @param text The label string rendered inside the chip.
 @param isSelected Controls the chip's visual selected/unselected appearance.
 @param isDisabled When `true`, tap events are not registered and the chip becomes non-interactive.
 @param onClick Invoked when the user taps the chip; only fires when [isDisabled] is `false`.
 @see ExpandableParentItem
 */
@Composable
fun SelectableChip(
    text: String,
    isSelected: Boolean,
    isDisabled: Boolean = false,
    onClick: () -> Unit
) {
    // Selected and unselected chips differ in shape handling: selected ones clip to the rounded
    // shape before filling, unselected ones only draw a rounded border and are not clipped.
    var modifier: Modifier = if (isSelected) {
        Modifier
            .clip(RoundedCornerShape(DimensionResources.getSpacingDp(2131166658)))
            .background(colorResource(R.color.divider))
    } else {
        Modifier.border(
            outlineStroke(colorResource(R.color.very_light_gray)),
            RoundedCornerShape(DimensionResources.getSpacingDp(2131166658))
        )
    }
    // Clickable is added after the clip or border, so the tap ripple follows the rounded selected
    // shape, and it sits before the padding below, so the padded area is also tappable.
    if (!isDisabled) {
        modifier = modifier.clickable { onClick() }
    }
    Box(
        modifier = modifier.padding(
            horizontal = DimensionResources.getSpacingDp(2131166626),
            vertical = DimensionResources.getSpacingDp(2131166658)
        ),
        contentAlignment = Alignment.Center
    ) {
        if (isSelected) {
            TitleText(
                text = text,
                color = colorResource(R.color.tappable),
                fontSize = DimensionResources.getSpacingDp(2131167110).value.sp,
                textAlign = TextAlign.Center
            )
        } else {
            BodyText(
                text = text,
                color = colorResource(R.color.validate_error_text),
                fontSize = DimensionResources.getSpacingDp(2131167110).value.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Renders the date selection list followed by a "NEXT" button.
 */
@Composable
fun DateSelectionList(
    userEnteredDate: String,
    headerText: String,
    subHeaderText: String,
    itemList: SnapshotStateList<String>,
    onItemClick: (Int) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (SnapshotStateList<String>, Context) -> Unit,
    actions: () -> Unit
){
    val context = LocalContext.current
    // The lambda is remembered with no keys, so it keeps the first onConfirm and context it saw; a
    // later recomposition with a new onConfirm still calls the old one. The list is read at click
    // time, so edits to the SnapshotStateList are still seen.
    val onNextClick: () -> Unit = remember { { onConfirm(itemList, context) } }

    Column(
        modifier = Modifier.fillMaxSize()
    ){
        // With no weight, the list takes its full height inside the fillMaxSize column, so a long
        // list can push the NEXT button below the visible area.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(colorResource(2131100873))
                .padding(bottom = DimensionResources.getSpacingDp(2131166636))
        ) {
            item {
                TitleText(text = headerText)
                BodyText(text = subHeaderText)
            }
            // A chip is marked selected by string equality with userEnteredDate, so duplicate date
            // strings in the list all show as selected, and a date not in the list selects none.
            itemsIndexed(itemList) { index, item ->
                SelectableChip(
                    text = item,
                    isSelected = item == userEnteredDate,
                    onClick = {
                        onItemClick(index)
                    }
                )
            }
        }

        // Order matters here: clip comes before clickable so the ripple stays inside the rounded
        // corners, and the inner padding comes last so the whole button, padding included, reacts
        // to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DimensionResources.getSpacingDp(2131166636))
                .clip(RoundedCornerShape(DimensionResources.getSpacingDp(2131166636)))
                .clickable { onNextClick() }
                .background(colorResource(2131100678))
                .padding(
                    horizontal = DimensionResources.getSpacingDp(2131166648),
                    vertical = DimensionResources.getSpacingDp(2131166620)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleText(
                text = "NEXT",
                color = colorResource(2131100873),
                fontSize = DimensionResources.getSpacingDp(2131167110).value.sp,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(DimensionResources.getSpacingDp(2131166645)))
            // The later height modifier does not enlarge the image, since the earlier size
            // modifier has already fixed its dimensions.
            Image(painter = painterResource(id = R.drawable.gmail_expand_ic),
                contentDescription = "NEXT",
                modifier = Modifier
                    .size(DimensionResources.getSpacingDp(2131166626))
                    .height(DimensionResources.getSpacingDp(2131166615)),
                colorFilter = ColorFilter.tint(colorResource(2131100873))
            )
        }
        // Keeps a gap below the NEXT button at the bottom of the column.
        FillerBox(Modifier.height(DimensionResources.getSpacingDp(2131166636)))
    }
}
