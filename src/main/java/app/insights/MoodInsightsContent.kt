/*
 * Picks the body of the mood insights screen from the view model's mood distribution state: a
 * loading placeholder, a null-state view whose button navigates to mood logging, or the pie chart
 * content with entries sorted by count, highest first. Failure and success both fill the mood
 * analytics fields. On failure they are logged here, while success logs them through
 * averageMoodCard.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.zenlemex.CallbackDispatchFunction
import app.ui.model.LoadStatus
import app.ui.model.PieChartEntry
import tracker.insights.TrackerRevampInsightsViewModel
import quanerio.LoadingPlaceholder
import quanerio.NullStateView
import com.dorrino.b2b.R

class MoodInsightsContent(
    private val insightsViewModel: TrackerRevampInsightsViewModel,
    private val navigator: (TrackerNavActions, EventType, Boolean) -> Unit,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        p1: Int,
    ) {
        // The composables below run with the composer this restart lambda is given.
        callComposable(composer!!) {
        val analyticsData =
            insightsViewModel.insightsAnalytics.moodAnalyticsData
        val moodDistributionData = insightsViewModel.moodDistributionState.value
        when (moodDistributionData.state) {
            LoadStatus.LOADING ->
                LoadingPlaceholder(dimensionResource(R.dimen.spacing_3xl))

            // An empty distribution comes as FAILURE (see setMoodDistribution).
            LoadStatus.FAILURE -> {
                NullStateView(
                    nullStateImage = painterResource(id = R.drawable.ic_emoji_concern),
                    imageSize = dimensionResource(R.dimen.spacing_xl),
                    nullStateText = stringResource(id = R.string.null_state_mood),
                    addButtonTextCompserContentDescription =
                        stringResource(
                            id = R.string.log_btn_txt,
                        ).uppercase(java.util.Locale.ROOT),
                ) {
                    navigator.invoke(
                        TrackerNavActions.LogMood,
                        EventType.BTN_ACTION,
                        false,
                    )
                }
                // These flags are set and logged while composing, so they repeat on every
                // recomposition of the failure state.
                analyticsData.isMoodFetched = true
                analyticsData.isMoodDataNotEmpty = false
                insightsViewModel.logInsightsAnalytics()
            }
            LoadStatus.SUCCESS -> {
                val pieEntries = moodDistributionData.pieChartEntries
                // Analytics counts are filled only when entries exist; with a null list, nothing
                // is rendered below.
                if (pieEntries != null) {
                    analyticsData.isMoodFetched = true
                    analyticsData.isMoodDataNotEmpty = true
                    // Each of the mood values 1 to 5 must have an entry, since first throws
                    // NoSuchElementException when none matches; with duplicates, the earliest
                    // entry wins.
                    analyticsData.mood1Count =
                        pieEntries.first { it.moodValue == 1 }.pieArcValue
                    analyticsData.mood2Count =
                        pieEntries.first { it.moodValue == 2 }.pieArcValue
                    analyticsData.mood3Count =
                        pieEntries.first { it.moodValue == 3 }.pieArcValue
                    analyticsData.mood4Count =
                        pieEntries.first { it.moodValue == 4 }.pieArcValue
                    analyticsData.mood5Count =
                        pieEntries.first { it.moodValue == 5 }.pieArcValue
                }
                val sortedEntries =
                    // sortedWith is stable, so equal counts stay in the entries' declared order.
                    pieEntries?.sortedWith(
                        compareByDescending<PieChartEntry> { it.pieArcValue },
                    )
                // For example, counts of 4, 0 and 4 for moods 1, 2 and 3 give the order mood 1,
                // mood 3, mood 2, which also becomes the order of the count row.
                sortedEntries?.let { insightsContent(insightsViewModel, it) }
            }
        }
        }
    }
}
