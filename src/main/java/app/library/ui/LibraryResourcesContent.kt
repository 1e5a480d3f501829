package app.library.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import androidx.compose.ui.unit.dp
import app.callbacks.DispatchCallback
import app.library.viewmodel.LibraryComposeViewModel
import components.AppText
import components.PrimaryButton
import kotlinx.coroutines.CoroutineScope

/**
 * The resources list of the library's resources screen: the topic chips (a tap selects the topic
 * and loads its resources again), then one card per loaded resource, whose tap goes to
 * [callbacks]. [selectedChip] is the chip shown as selected. The list pages on as the screen
 * reports its first visible row (LibraryComposeViewModel.onFirstVisibleItemChanged).
 */
@Suppress("UNUSED_PARAMETER")
internal fun LazyListScope.libraryListContent(
    libraryViewModel: LibraryComposeViewModel,
    selectedChip: String,
    coroutineScope: CoroutineScope,
    isSubscriptionActive: Boolean,
    callbacks: DispatchCallback?
) {
    item {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(2131166626))
        ) {
            items(libraryViewModel.topicChips) { chip ->
                Spacer(Modifier.width(dimensionResource(2131166636)))
                TextChip(chip, chip == selectedChip) { libraryViewModel.onResourceChipSelected(chip) }
            }
        }
    }
    val resources = libraryViewModel.raldaNixItems
    val itemContent = RaldaNixItemContent2(resources, callbacks)
    items(resources.size) { index -> itemContent(this, index, currentComposer, 0) }
}

/**
 * The resource filters: one checkbox row per topic ([LibraryComposeViewModel.topicChips], ticked
 * as the six values given), and a button that applies the ticked topics and loads the list again.
 * Dismissing the dialog instead restores the topics ticked when it opened.
 */
@Composable
fun FilterDialogContent(
    libraryViewModel: LibraryComposeViewModel,
    isFilter1Selected: Boolean,
    isFilter2Selected: Boolean,
    isFilter3Selected: Boolean,
    isFilter4Selected: Boolean,
    isFilter5Selected: Boolean,
    isFilter6Selected: Boolean
) {
    val selected = listOf(
        isFilter1Selected, isFilter2Selected, isFilter3Selected,
        isFilter4Selected, isFilter5Selected, isFilter6Selected
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(2131166636))
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(dimensionResource(2131166636))
    ) {
        libraryViewModel.topicChips.forEachIndexed { index, topic ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { libraryViewModel.toggleTopicFilter(index) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = selected.getOrElse(index) { false },
                    onCheckedChange = { libraryViewModel.toggleTopicFilter(index) }
                )
                AppText(text = topic, color = colorResource(2131100814))
            }
        }
        Spacer(Modifier.height(dimensionResource(2131166626)))
        PrimaryButton(widthMatchParent = true, text = stringResource(R.string.library_resource_filter_apply), onClick = { libraryViewModel.applyTopicFilters() })
    }
}
