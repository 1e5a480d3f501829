/*
 * Builds the mood insights section in Compose. insightsScaffold wraps MoodInsightsContent in a
 * ShareableHeader, and on success that content calls insightsContent. insightsContent stacks the
 * pie chart, a row of per-mood counts and the average mood card. The average card computes a
 * count-weighted mean of mood values, stores it in the view model's analytics data and logs the
 * analytics each time it composes. Every entry is a PieChartEntry whose pieArcValue serves as a
 * count and moodValue as a mood level.
 */
package app.insights

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.activities.ActivityCatalog
import app.zenlemex.CallbackDispatchFunction
import app.dashboard.cards.DispatchLambda
import app.dialogs.TextComponents
import app.ui.model.PieChartEntry
import tracker.insights.TrackerRevampInsightsViewModel
import quanerio.PieChartView
import quanerio.ShareableHeader
import com.dorrino.b2b.R

/**
 * Shows the title, a rating label and a colored rating icon for the rounded average mood; the
 * label, color and icon all come from ActivityCatalog, keyed by that average.
 */
@Composable
fun averageMoodCard(
    insightsViewModel: TrackerRevampInsightsViewModel,
    pieEntries: List<PieChartEntry>,
) {
    val screenTitle = "Average Mood"
    val cardPadding = dimensionResource(id = R.dimen.spacing_m)
    // Denominator of the mean: the total count over all mood levels.
    val totalCount = pieEntries.sumOf {
        it.pieArcValue
    }.toFloat()
    val sumOfProducts = pieEntries.sumOf { it.pieArcValue * it.moodValue }.toFloat()
    // Mood values weighted by their entry counts, rounded to the nearest mood level
    val averageValue = Math.rint((sumOfProducts / totalCount).toDouble()).toInt()
    // Writing the average and logging here happen on every composition of this card, not once per
    // data load.
    insightsViewModel.insightsAnalytics.moodAnalyticsData
        .averageMoodCount = averageValue
    insightsViewModel.logInsightsAnalytics()
    Row(
        modifier =
            Modifier.padding(
                horizontal = cardPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1F) lets the text column take the row width left after the fixed-size icon.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(1F)
                    .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextComponents.MultiLineText(
                text = screenTitle,
                color = colorResource(id = R.color.text_color_primary),
                fontSize =
                    textSize(
                        size = 16,
                    ),
            )
            TextComponents.ParagraphText(
                text = ActivityCatalog.getRatingLabel(averageValue),
                color = colorResource(id = R.color.text_color_primary),
                fontSize =
                    textSize(
                        size = 12,
                    ),
            )
        }
        // Builds a fixed-size rounded square filled with the level's color; because padding comes
        // after background, it insets the icon inside the colored box.
        val moodBadgeModifier =
            Modifier
                .size(
                    dimensionResource(id = R.dimen.spacing_xxl),
                ).background(
                    colorResource(ActivityCatalog.getLevelColor(averageValue)),
                    RoundedCornerShape(
                        dimensionResource(R.dimen.spacing_s),
                    ),
                ).padding(
                    dimensionResource(R.dimen.spacing_s),
                )

        Icon(
            painter =
                painterResource(
                    id = ActivityCatalog.getRatingIcon(averageValue),
                ),
            contentDescription = "Average Mood",
            modifier = moodBadgeModifier,
        )
    }
}

/**
 * Lays out the pie chart, the per-mood count row and the average card in one centered column; the
 * same entries list drives all three, so its order sets the order of the count row.
 */
@Composable
fun insightsContent(
    insightsViewModel: TrackerRevampInsightsViewModel,
    pieChartEntries: List<PieChartEntry>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(1F),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The diameter passes the dimension's bare numeric value rather than a Dp.
        PieChartView(
            pieChartEntries = pieChartEntries,
            diameter = dimensionResource(id = R.dimen.size_xxl).value,
            animationDuration = 2000,
        )
        moodEntryList(pieChartEntries = pieChartEntries)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_m)))
        averageMoodCard(insightsViewModel, pieChartEntries)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_m)))
    }
}

/**
 * Wraps the mood content in a ShareableHeader with its header hidden and disabled; the title and
 * the period's date string fill the null-state texts, and the load status comes from the same mood
 * distribution state that the content reads.
 */
@Composable
fun insightsScaffold(
    insightsViewModel: TrackerRevampInsightsViewModel,
    navigator: (TrackerNavActions, EventType, Boolean) -> Unit,
) {
    val title = stringResource(R.string.insights_month_stats)
    // slotContent is invoked inside the header's content slot with the current composer and
    // changed flags of 0.
    val slotContent = MoodInsightsContent(
        insightsViewModel = insightsViewModel,
        navigator = navigator,
    )
    ShareableHeader(
        nullStateHeaderText = title,
        nullStateSubHeaderText = insightsViewModel.periodLabelFlow.value.dateString,
        shareIcon = painterResource(id = R.drawable.ic_insights),
        state = insightsViewModel.moodDistributionState.value.state,
        isEnabled = false,
        content = { slotContent.invoke(currentComposer, 0) },
        showHeader = false,
        onShareClick = { view -> DispatchLambda(3, insightsViewModel).invoke(view) },
    )
}

/**
 * Draws one equal-width column per entry, left to right in list order, each showing the legend
 * icon, the arc name and the count.
 */
@Composable
fun moodEntryList(pieChartEntries: List<PieChartEntry>) {
    val cardPadding = dimensionResource(id = R.dimen.spacing_m)
    Row(
        modifier =
            Modifier.padding(
                horizontal = cardPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        pieChartEntries.forEachIndexed { index, moodDistributionItem ->
            Column(
                modifier =
                    Modifier
                        .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The spacing_l dimension's value is reused as the count's font size in sp.
                val iconSize = dimensionResource(id = R.dimen.spacing_l)
                val moodBadgeModifier =
                    Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.spacing_2xs))
                        .size(dimensionResource(id = R.dimen.spacing_m))

                Icon(
                    painter = painterResource(id = moodDistributionItem.pieLegendIcon),
                    contentDescription = moodDistributionItem.pieArcName,
                    modifier = moodBadgeModifier,
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_xxs)))
                TextComponents.ParagraphText(
                    text = moodDistributionItem.pieArcName,
                    color = colorResource(id = R.color.text_color_primary),
                    fontSize = dimensionResource(id = R.dimen.text_size_m).value.sp,
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_xxs)))

                TextComponents.MultiLineText(
                    text = moodDistributionItem.pieArcValue.toString(),
                    color = colorResource(id = R.color.text_color_primary),
                    fontSize = iconSize.value.sp,
                )
            }
            // Gaps go only between columns, so n entries get n − 1 spacers and no trailing gap.
            if (index != pieChartEntries.lastIndex) {
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.spacing_xs)))
            }
        }
    }
}
