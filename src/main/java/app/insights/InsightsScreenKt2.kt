/*
 * Shows activity insights as grids of activity chips. InsightsContent passes the view model's
 * period label, child activities and body to InsightsBodyLayout, and InsightsBody builds that
 * body. The body pages child activities through a horizontal pager and adds a segmented indicator
 * only when there is more than one page. It then draws a "Total" divider row and a grid of parent
 * activities. ActivityChips lays out any list in a four-column grid whose height the caller
 * supplies, so each caller works out that height from its own row count.
 */
package app.insights

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import app.dialogs.IndicatorLayout
import app.dialogs.TextComponents
import app.journal.ui.SwitchedAction
import app.mood2.MoodActivityData
import app.util2.DensityUtils
import tracker.insights.TrackerRevampInsightsViewModel
import com.dorrino.b2b.R

@Composable
fun ActivityChips(activities: List<MoodActivityData>, spacing: Dp) {
    val gap = dimensionResource(R.dimen.dim_4)
    val contentPadding = PaddingValues(gap, gap, gap, gap)
    val rowsSpacing = dimensionResource(R.dimen.dim_4)

    // The spacing argument becomes the grid's fixed height, not a gap between items, so callers
    // must size it for the rows they expect.
    val rowModifier =
            Modifier.height(spacing)
    LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = rowModifier,
            horizontalArrangement = Arrangement.spacedBy(gap),
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(rowsSpacing)
    ) {

        items(activities) { activity ->
            ActivityChip(activity)
        }
    }
}

@Composable
fun InsightsContent(
        insightsViewModel: TrackerRevampInsightsViewModel,
        actions: SwitchedAction?,
) {
    // Going back only asks the view model to refresh logs on resume. The child activity list
    // reaches the layout directly and also through the body.
    InsightsBodyLayout(
            title = stringResource(R.string.insights_title),
            duration =
                    insightsViewModel.periodLabelState.value.dateString,
            icon =
                    painterResource(
                            R.drawable.activity_icon
                    ),
            activities =
                    insightsViewModel.activityStatsState.value.childActivityData,
            content = { InsightsBody(insightsViewModel) },
            onBack = { insightsViewModel.setLogsRefreshOnResume() }
    )
}

@Composable
fun InsightsBody(
    insightsViewModel: TrackerRevampInsightsViewModel
) {
    val activityStatsData = insightsViewModel.activityStatsState.value
    val savedActivitiesList = activityStatsData.childActivityData
    val iconWidth = dimensionResource(R.dimen.dim_24)
    val verticalSpacing =
        dimensionResource(R.dimen.dim_4) * 2
    val dim4 = dimensionResource(R.dimen.dim_4)
    if (savedActivitiesList != null) {
        // Eight activities per pager page
        val pageCount = if (savedActivitiesList.isNotEmpty()) {
            // This is a ceiling division: 13 activities give 13/8 = 1 plus 1 for the remainder of
            // 5, so 2 pages, while 16 give exactly 2 pages.
            savedActivitiesList.size / 8 + if (savedActivitiesList.size.mod(8) != 0) 1 else 0
        } else 0
        val showIndicator = pageCount > 1
        val pagerState = rememberPagerState { pageCount }
        // Rows come from the whole list, not from each page, so once there are more than four
        // activities every page gets two-row height, even a short last page.
        val rows = if (savedActivitiesList.size > 4) 2 else 1
        // For two rows the height is 2×dim_24 plus 2×dim_4 of spacing plus one more dim_4 between
        // the rows.
        val activityRowsHeight =rows* iconWidth + verticalSpacing+if(rows>1) dim4 else 0.dp
        val indicatorHeight = if (showIndicator) dimensionResource(R.dimen.dim_6) else 0.dp
        Column(
            Modifier.fillMaxWidth().padding(bottom = dim4).height(activityRowsHeight + indicatorHeight)
        ) {
            // Each page takes indices pageIndex×8 up to the next multiple of 8 minus one, and the
            // last page stops at the list end. For 13 items, page 1 is 8..12.
            HorizontalPager(state = pagerState) { pageIndex ->
                ActivityChips(
                    activities = savedActivitiesList.slice(pageIndex * 8..(if (pageCount == pageIndex + 1) savedActivitiesList.size else (pageIndex + 1) * 8) - 1),
                    activityRowsHeight
                )
            }
            if (showIndicator) {
                IndicatorLayout.SegmentedIndicator(
                    pagerState.pageCount,
                    pagerState,
                    colorResource(R.color.white_100),
                    colorResource(R.color.white_40),
                    DensityUtils.toPx(dimensionResource(R.dimen.dim_6)),
                    DensityUtils.toPx(dimensionResource(R.dimen.dim_22)),
                    DensityUtils.toPx(dimensionResource(R.dimen.dim_2)),
                    DensityUtils.toPx(dimensionResource(R.dimen.dim_6))
                )
            }
        }
    }
    // The total row is drawn even when the child list is null.
    Row(
        Modifier.padding(horizontal = dim4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The numeric value of dim_8 is reused as an sp font size.
        val singleDim = dimensionResource(R.dimen.dim_8).value.sp
        TextComponents.ParagraphText(
            text = "Total",
            color = colorResource(R.color.white_100),
            fontSize = singleDim
        )
        Box(Modifier.width(dimensionResource(R.dimen.dim_22)))
        HorizontalDivider(
            Modifier.height(1.dp).weight(1f),
            color = colorResource(R.color.white_10)
        )
    }
    // With no parent list, nothing after the total row is drawn.
    activityStatsData.parentActivityData?.apply {
        // Rounds up to whole rows of four: 5 items give (5+3)/4 = 2 rows, and an empty list gives
        // 0.
        val rows = (this.size + 3) / 4
        // The height is rows×dim_24 plus the spacing plus dim_4 between each pair of rows. For 2
        // rows that is 2×dim_24 + 2×dim_4 + dim_4, and an empty list leaves only the spacing.
        ActivityChips(
            activities = this,
            (rows *iconWidth) + verticalSpacing+(if(rows>0) rows-1 else 0) *dim4
        )
    }
}
