/*
 * Builds the tracker insights screen as a column. It holds a top bar, a weighted lazy list of
 * emotion groups that appears only when there are groups, and a bottom button that appears only
 * when some emotion names are selected. Back clicks go through an ActionDispatcher2 with code 8,
 * and the top-bar action goes through MoodTrackerActions variant 1. The bottom button calls the
 * given DispatchingFunction0. InsightsTopBar is also reached from ComposeDispatchLambda branch 0.
 */
package app.loginflow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.dialogs.IconTextButton
import app.dialogs.MultiLineText
import app.journal.ui.ActionDispatcher2
import app.journal.ui.DispatchingFunction0
import app.journal.ui.UiClickAction
import com.dorrino.b2b.R
import tracker.insights.TrackerRevampViewModel
import java.util.Locale

@Suppress("UNCHECKED_CAST")
@Composable
public fun InsightsScreen(
    parentViewModel: TrackerRevampViewModel,
    viewModel: UiClickAction,
    insightsViewModel: DispatchingFunction0
) {
    // remember has no keys, so it keeps the first emotionGroups object it gets, even if a
    // different parentViewModel is passed later.
    val emotionGroups = remember { parentViewModel.emotionGroups }
    Column(Modifier.fillMaxSize()) {
        // The key is viewModel, so a new dispatcher is built only when a different click handler
        // is passed in.
        val dispatcher = remember(viewModel) { ActionDispatcher2(viewModel, 8) }
        InsightsTopBar({ dispatcher() }, MoodTrackerActions(parentViewModel, 1))
        // With no groups the list is left out, so the bottom button sits directly under the top
        // bar.
        if (emotionGroups.value.isNotEmpty()) {
            val moodEntries = parentViewModel.moodEntriesAlias
            // weight(1f) gives the list only the height left after the top bar and the optional
            // button, which keeps the button on screen.
            LazyColumn(
                Modifier.fillMaxWidth().weight(1f),
                // OtpResultHandler variant 0 lays one secondary-emotion row out per group.
                content = OtpResultHandler(emotionGroups, moodEntries, parentViewModel, 0) as LazyListScope.() -> Unit
            )
        }
        // Checked on each recomposition; the button appears once at least one name is selected.
        if (parentViewModel.selectedEmotionNames.isNotEmpty()) {
            InsightsSection(insightsViewModel)
        }
    }
}

@Composable
public fun InsightsTopBar(onBackIconClick: () -> Unit, onActionClick: MoodTrackerActions) {
    // From left to right the row holds the back icon, a title that takes the remaining width
    // through weight, and the action label.
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.athens_gray_old))
            .padding(
                horizontal = dimensionResource(id = 2131166626),
                vertical = dimensionResource(id = 2131166620)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before clickable, so the ripple is circular. The inner padding shrinks the
        // drawn arrow inside the clickable size.
        Icon(
            painterResource(id = R.drawable.ic_arrow_back_material),
            "cancel",
            Modifier
                .size(dimensionResource(id = 2131166642))
                .clip(CircleShape)
                .clickable { onBackIconClick() }
                .padding(dimensionResource(id = R.dimen._2dp)),
            tint = colorResource(id = R.color.grey_307)
        )
        Spacer(Modifier.width(dimensionResource(id = R.dimen._12dp)))
        // The font size comes from a dimension resource whose numeric value is reused as sp.
        MultiLineText(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.share_your_week),
            color = colorResource(id = R.color.grey_307),
            fontSize = dimensionResource(id = 2131167113).value.sp
        )
        Box(
            Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen._12dp)))
                .clickable { onActionClick() }
                .padding(horizontal = dimensionResource(id = R.dimen._2dp)),
            contentAlignment = Alignment.Center
        ) {
            // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
            val uppercase = stringResource(id = R.string.see_insights).uppercase(Locale.ROOT)
            MultiLineText(
                text = uppercase,
                color = colorResource(id = R.color.sea_serpent),
                fontSize = dimensionResource(id = 2131167110).value.sp
            )
        }
    }
}

@Composable
public fun InsightsSection(onButtonClick: DispatchingFunction0) {
    // textColor takes a Long, so the packed value of Compose's white is converted with toLong.
    IconTextButton(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen._16dp))
            .padding(
                top = dimensionResource(id = R.dimen._12dp),
                bottom = dimensionResource(id = R.dimen._16dp)
            )
            .fillMaxWidth(),
        onClick = { onButtonClick() },
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.sea_serpent)),
        text = stringResource(id = R.string.tap_to_see_how_you_are_feeling),
        textColor = Color.White.value.toLong()
    )
}
