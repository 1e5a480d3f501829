/*
 * Lays out the profile screen's body inside the Scaffold padding: a white, vertically scrolling
 * column with a top bar, a section header, then stats, counts and badges drawn by methods of the
 * activity. Values come from the activity's view model as LiveData turned into Compose state, so
 * each new value recomposes the column. The stats take six numbers, with null read as 0L, while
 * counts and badges are passed on as they arrive, possibly null.
 */
package evvetec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui3.TopAppBar
import androidx.compose.runtime.callComposable
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew
import app.quicksand.SectionHeaderText

/**
 * Scaffold content of the profile screen: top bar, stats section, counts
 * section and badges section in a vertically scrolling column.
 */
internal class EvveTecContent(
    private val activity: EvveTecActivityNew,
) : (PaddingValues, Composer, Int) -> Unit {
    /**
     * Bits 1 to 3 of the flags describe innerPadding; when the caller leaves them zero, the
     * composer is asked and 4 (changed) or 2 (same) is set in dirty.
     */
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        // Skips only when the masked flags equal 18 and the composer allows skipping. With changed
        // 0, as the screen passes it, dirty is 2 or 4, giving 2 or 0 after the 0x5b mask, so the
        // body runs every time.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The column and its sections are ordinary composables, run with this composer.
        callComposable(composer) {
            // Padding comes before background, so the white fill sits inside the Scaffold insets;
            // verticalScroll comes last, so the whole column scrolls as one.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(innerPadding)
                    .background(Color.White, RectangleShape)
                    .verticalScroll(rememberScrollState()),
            ) {
                // The back arrow finishes the activity, closing this screen.
                TopAppBar(
                    stringResource(2132017323),
                    onBackClick = { activity.finish() },
                )
                // Observe ViewModel state so composables recompose when data loads
                val trackCount = activity.viewModel.trackCount.observeAsState()
                // Each state holds null until its LiveData has a value; the stats call below reads
                // such a null as 0L.
                val goalsTracked = activity.viewModel.goalsTracked.observeAsState()
                val totalTracks = activity.viewModel.totalTracks.observeAsState()
                val weeklyTracks = activity.viewModel.weeklyTracks.observeAsState()
                val monthlyTracks = activity.viewModel.monthlyTracks.observeAsState()
                val streakCount = activity.viewModel.streakCount.observeAsState()
                Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
                SectionHeaderText(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(2131166636)),
                    true,
                    stringResource(2132019282),
                )
                Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                // The six observed values go in the order they were read, so trackCount becomes
                // totalPoints and streakCount becomes lessonsWeekCount; changing one list means
                // changing the other to match.
                activity.renderStatsSection(
                    totalPoints = trackCount.value ?: 0L,
                    weeklyPoints = goalsTracked.value ?: 0L,
                    streakDays = totalTracks.value ?: 0L,
                    badgeCount = weeklyTracks.value ?: 0L,
                    sessionsWeekCount = monthlyTracks.value ?: 0L,
                    lessonsWeekCount = streakCount.value ?: 0L,
                    composer = composer,
                    changed = 2097152,
                )
                // This spacer and the next add two equal gaps between the stats and the counts
                // section.
                Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
                val countValues = activity.viewModel.counts.observeAsState()
                val badgeStates = activity.viewModel.flags.observeAsState()
                Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
                // Counts and flags may still be null here, unlike the stats values, so the section
                // methods get whatever the LiveData last held.
                activity.renderCountsSection(countValues.value, composer, 72)
                activity.renderBadgesSection(badgeStates.value, composer, 72)
            }
        }
    }
}
