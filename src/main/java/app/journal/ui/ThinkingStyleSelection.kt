/*
 * Lays out one thought-record step as a full-height column: a lazy list that
 * ThoughtRecordListBuilder fills from the items, header, sub-headers, date and the two row
 * handlers, then a tappable NEXT button and a bottom gap. The function keeps no state of its own.
 * Every tap goes straight to a handler the caller passes in. The content runs through
 * callComposable on the given composer.
 */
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
import app.journal.JournalThoughtDataModel
import app.ui.components.StyledText
import com.dorrino.b2b.R
import java.util.ArrayList

/**
 * The thought record's thinking-style step in the compiled form its content lambda calls: the
 * header, sub-headers and editable date (tapping the date runs [handleEditDateClick]), then one
 * row per thinking style from [itemList] (ThoughtRecordListBuilder: [onItemClick] expands a row,
 * [onItemSelect] selects it), and under the list the NEXT button, which runs [handleNextClick].
 * The list takes the height left, so the button stays at the bottom; the button looks like the
 * one of the other entry steps (renderDateSelection).
 */
fun renderDateSelection(
    userEnteredDate: String,
    headerText: String,
    subHeaderTextList: ArrayList<String>,
    itemList: SnapshotStateList<JournalThoughtDataModel>,
    onItemClick: ThinkingStyleToggleHandler,
    onItemSelect: ItemToggleHandler,
    handleNextClick: () -> Any?,
    handleEditDateClick: () -> Any?,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    // The column fills the screen, so the weighted list below can take whatever height the button
    // and spacer leave.
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) measures the list after its unweighted siblings, so a long list scrolls
        // instead of pushing the button off screen. The bottom padding comes after the background,
        // so the gap above the button stays white.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(color = colorResource(R.color.white))
                .padding(bottom = dimensionResource(2131166636)),
            content = ThoughtRecordListBuilder(
                itemList,
                headerText,
                subHeaderTextList,
                handleEditDateClick,
                userEnteredDate,
                onItemClick,
                onItemSelect,
            ),
        )
        // Modifier order matters here: clip comes before clickable so the ripple keeps the rounded
        // shape, and clickable comes before background and the inner padding so the whole pill
        // takes taps. The outer horizontal padding lies outside the tap area.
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
            // The dimension's dp value is reused as sp, so a 16.dp resource gives 16.sp text that
            // follows the user's font scale.
            StyledText(
                text = "NEXT",
                color = colorResource(R.color.white),
                fontSize = dimensionResource(2131167110).value.sp,
                textAlign = TextAlign.Start,
            )
            // This keeps a fixed gap between the label and the icon.
            Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
            // The tint matches the icon to the white label.
            Image(
                painter = painterResource(2131231867),
                contentDescription = "NEXT",
                modifier = Modifier.size(dimensionResource(2131166626)),
                colorFilter = ColorFilter.tint(colorResource(R.color.white)),
            )
        }
        // This leaves space between the button and the bottom edge.
        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
    }
}
