package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.journal.ui.CallbackDispatcher
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import quanerio.NullStateView
import com.dorrino.b2b.R

/**
 * Acts as a composable lambda: invoke takes the composer and change flags directly.
 */
internal class MoodStreakContent(
    val viewModel: TrackerRevampInsightsViewModel,
    val uiState: TrackerRevampLineChartViewModel,
    val onActivateClick: CallbackDispatcher,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The analytics fields are set and logged on every composition that is not skipped, so
        // recomposition can log the same streak values more than once.
        viewModel.insightsAnalytics.streaksAnalyticsData.isStreakValueFetched = true
        viewModel.insightsAnalytics.streaksAnalyticsData.totalStreak = uiState.stats.totalTrackedDays
        viewModel.insightsAnalytics.streaksAnalyticsData.longestStreak = uiState.stats.longestStreak
        viewModel.logInsightsAnalytics()
        // The content runs as ordinary composables with the given composer.
        callComposable(composer) {
            // Fewer than two insights means no streak to show yet, so the inactive null state is
            // rendered instead of StreakStats.
            if (uiState.insights.size < 2) {
                val painter = painterResource(R.drawable.ic_mood_streak_inactive)
                val iconSize = dimensionResource(R.dimen.null_state_svg_side)
                val message =
                    buildAnnotatedString {
                        // The message is three styled spans: the middle phrase uses the night color
                        // and the bolder weight so "two consecutive days" stands out from the text
                        // around it.
                        withStyle(style = SpanStyle(color = colorResource(id = R.color.moodSteadyDay), fontWeight = FontWeight.Normal)) {
                            append("Mood streak inactive!\nTrack your mood for ")
                        }
                        withStyle(style = SpanStyle(color = colorResource(id = R.color.moodSteadyNight), fontWeight = FontWeight.SemiBold)) {
                            append("two consecutive days")
                        }
                        withStyle(style = SpanStyle(color = colorResource(id = R.color.moodSteadyDay), fontWeight = FontWeight.Normal)) {
                            append(" to activate your mood streak.")
                        }
                    }
                // The button label is uppercased here, so the string resource may be stored in any
                // case.
                val buttonDescription = stringResource(id = R.string.container_detail_activate_streak_CTA_text).uppercase()
                val actionListener =
                    remember(onActivateClick) {
                        // Keyed on onActivateClick so the wrapper is rebuilt only when the callback
                        // changes, not on every recomposition; 5 is passed through unchanged.
                        CallbackDispatcher(onActivateClick, 5)
                    }
                // The styled message takes the place of the null-state text (shown because the
                // button is visible); the label below it is the activate button.
                NullStateView(
                    nullStateImage = painter,
                    imageSize = iconSize,
                    nullStateText = "",
                    addButtonText = message,
                    addButtonTextCompserContentDescription = buttonDescription,
                    showAddButton = true,
                    onAddClick = actionListener,
                )
            } else {
                StreakStats(insightsViewModel = uiState)
            }
        }
    }
}
