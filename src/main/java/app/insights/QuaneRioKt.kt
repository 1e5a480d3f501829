/*
 * Renders a streak insights card from a line-chart view model. The wrapper decides from the number
 * of loaded day entries whether to show content or a failure state, then delegates to a stats
 * layout. That layout shows the current streak, a scrolling strip of day cells, and total and
 * longest counts, all read from the view model's stats state. When the strip has scrolled to its
 * last loaded item, it asks the view model for further mood logs. Each day cell formats its own
 * date and picks its icon and connector colour from its counts and whether it is today.
 */
package app.insights

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.insights.ui.InsightCardContainer
import app.mood2.MoodDayEntry
import app.tracker.TrackerScreenType
import app.ui.model.LoadStatus
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Utils
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import java.util.Calendar

/**
 * Card entry point; the info button is routed to the parent view model rather than the chart view
 * model, so the two view models must be supplied as a matching pair.
 */
@Composable
fun StreakInsights(
    insightsViewModel: TrackerRevampLineChartViewModel,
    parentInsightsViewModel: TrackerRevampInsightsViewModel,
    trackerScreenType: TrackerScreenType,
) {
    // Status is FAILURE when fewer than two entries are loaded, e.g. 1 entry gives FAILURE and 2
    // entries give SUCCESS; the status is recomputed from insights.size on each recomposition.
    InsightCardContainer(
        title = stringResource(id = R.string.tracker_insights_streak_title),
        subtitle = stringResource(id = R.string.tracker_insights_streak_subtitle),
        icon = painterResource(id = R.drawable.ic_tracker_insights_streak),
        status = if (insightsViewModel.insights.size < 2) LoadStatus.FAILURE else LoadStatus.SUCCESS,
        content = { StreakStats(insightsViewModel = insightsViewModel) },
        showViewAll = false,
        onInfoClick = { parentInsightsViewModel.showStreakInfo() },
    )
}

@Composable
fun StreakStats(insightsViewModel: TrackerRevampLineChartViewModel) {
    // The fetch lambda is remembered with the view model as key, so the same lambda instance is
    // reused across recompositions and rebuilt only when a different view model is passed in.
    val onEndReached = remember(insightsViewModel) { { insightsViewModel.fetchSubsequentMoodLogs() } }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Read on every recomposition of this column; each day cell is marked as today only when
        // its lastUpdatedMillis equals this calendar's timeInMillis to the exact millisecond.
        val todayCalendar: Calendar = Utils.getTodayCalendar()

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp)))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
        ) {
            // Current-streak box; the clip supplies the rounded corners, so the rectangular
            // background drawn after it is cut to the 8sdp radius, and the padding applies inside
            // that background.
            Column(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
                    .background(
                        color = colorResource(id = R.color.tracker_card_button_background_color_on_bkg),
                        shape = RectangleShape,
                    )
                    .padding(dimensionResource(id = R.dimen._10sdp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Current",
                    color = colorResource(id = R.color.tracker_label_text_color),
                    fontSize = dimensionResource(id = R.dimen._11ssp).value.sp,
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The streak number is printed with a "d" suffix, so a currentStreak of 5
                    // shows as "5d"; maxLines keeps it on one line next to the flash icon.
                    Text(
                        text = "${insightsViewModel.statsState.value.currentStreak}d",
                        color = colorResource(id = R.color.tracker_label_text_color),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = dimensionResource(id = R.dimen._13ssp).value.sp,
                        maxLines = 1,
                    )

                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_sharp_flash),
                        contentDescription = "Streak icon",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.size(size = dimensionResource(id = R.dimen._16sdp)),
                    )
                }
            }

            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._8sdp)))

            // The list state is shared between the LazyRow below and the visible-index derivation,
            // so both must use this same instance.
            val listState = rememberLazyListState()

            // Keeps the last known visible index while the layout has no visible items
            val lastVisibleIndex by remember {
                var lastIndex = 0
                // The derived state re-reads layoutInfo whenever it changes and writes the
                // captured lastIndex, so an empty visibleItemsInfo yields the previous index
                // instead of resetting to 0.
                derivedStateOf {
                    lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: lastIndex
                    lastIndex
                }
            }
            // Paging trigger: with insightsCount 10, onEndReached runs once index 9 is visible.
            // Because lastIndex starts at 0, a count of 1 matches before any layout has happened.
            // The call is made directly in composition, so it repeats on every recomposition of
            // this block while the condition still holds.
            if (lastVisibleIndex == insightsViewModel.insightsCount - 1) {
                onEndReached()
            }

            // reverseLayout places index 0 at the trailing edge, so higher indexes, and with them
            // the paging trigger above, are reached by scrolling toward the leading edge.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.tracker_card_border_color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)),
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen._8sdp))),
                state = listState,
                reverseLayout = true,
            ) {
                // Items are keyed by their position. A key therefore stays with a slot, not with a
                // particular entry, if entries are inserted or removed ahead of it.
                itemsIndexed(items = insightsViewModel.insights, key = { index, _ -> index }) { _, dayEntry ->
                    CalendarDay(
                        moodDayEntry = dayEntry,
                        isToday = todayCalendar.timeInMillis == dayEntry.lastUpdatedMillis,
                    )
                }
            }
        }

        // Vertical gap between the streak strip and the totals row.
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp)))

        // The totals row holds two boxes of equal width. Each box takes weight 1f, so the 10sdp
        // spacer between them is taken out first and the remaining width is split evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen._50sdp))
                .padding(horizontal = dimensionResource(id = R.dimen._16sdp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // In a Row, the weight modifier sets this child's width, so the earlier fillMaxWidth
            // does not stretch the box past its half share.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen._50sdp))
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.tracker_card_border_color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)),
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
                    .weight(weight = 1f, fill = true),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._10sdp)))
                Text(
                    text = "Total",
                    color = colorResource(id = R.color.tracker_card_label_text_color),
                    fontSize = dimensionResource(id = R.dimen._10ssp).value.sp,
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._8sdp)))
                // Total tracked days, shown with a "d" suffix in the same way as the current
                // streak, e.g. 12 becomes "12d".
                Text(
                    text = "${insightsViewModel.statsState.value.totalTrackedDays}d",
                    color = colorResource(id = R.color.tracker_card_text_color),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen._13ssp).value.sp,
                )
            }

            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._10sdp)))

            // Longest-streak box; it mirrors the total box's border, clip and weight, so both
            // halves keep the same size and outline.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen._50sdp))
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.tracker_card_border_color),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)),
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen._8sdp)))
                    .weight(weight = 1f, fill = true),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._10sdp)))
                Text(
                    text = "Longest",
                    color = colorResource(id = R.color.tracker_card_label_text_color),
                    fontSize = dimensionResource(id = R.dimen._10ssp).value.sp,
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._8sdp)))
                // Longest streak, shown with the "d" suffix, e.g. 30 becomes "30d".
                Text(
                    text = "${insightsViewModel.statsState.value.longestStreak}d",
                    color = colorResource(id = R.color.tracker_card_text_color),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen._13ssp).value.sp,
                )
                // The SrcIn tint recolours every opaque pixel of the flash icon to the card text
                // colour. The current-streak icon above has no filter and keeps the drawable's own
                // colours.
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_sharp_flash),
                    contentDescription = "Streak icon",
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(
                        color = colorResource(id = R.color.tracker_card_text_color),
                        blendMode = BlendMode.SrcIn,
                    ),
                    modifier = Modifier.size(size = dimensionResource(id = R.dimen._16sdp)),
                )
            }
        }

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._16sdp)))
    }
}

/**
 * Draws one day column: a month label and day number above a status icon and a connector line. The
 * look depends only on the entry's counts and the isToday flag.
 */
@Composable
fun CalendarDay(
    moodDayEntry: MoodDayEntry,
    isToday: Boolean,
) {
    // Both strings are formatted from the same timestamp with Android's DateFormat in the default
    // locale, e.g. 5 March gives "05" from "dd" and "Mar" from "MMM".
    val dayOfMonth = DateFormat.format("dd", moodDayEntry.lastUpdatedMillis).toString()
    val month = DateFormat.format("MMM", moodDayEntry.lastUpdatedMillis).toString()

    // The total is computed once here and shared by both the connector-colour choice and the icon
    // choice below.
    val totalCount = moodDayEntry.totalCount()

    // The connector takes the highlight colour only when the day is part of a streak and also has
    // logged entries. If either count is 0, e.g. streakCount 2 with totalCount 0, the unselected
    // colour is used.
    val cardColorRes = if (moodDayEntry.streakCount > 0 && totalCount > 0) {
        R.color.tracker_card_button_background_color_on_bkg
    } else {
        R.color.tracker_card_unselected_color
    }

    // The icon is filled whenever anything was logged, regardless of date. With nothing logged it
    // is an outline for today and disabled for any other day, e.g. totalCount 0 with isToday false
    // gives the disabled icon.
    val iconResId = if (totalCount > 0) {
        R.drawable.ic_share_square_filled
    } else {
        if (isToday) {
            R.drawable.ic_share_square
        } else {
            R.drawable.ic_share_square_disabled
        }
    }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(vertical = dimensionResource(id = R.dimen._8sdp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The date column and the trailing spacer sit in one row, so the date labels line up with
        // the icon and connector row below them.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = month,
                    color = colorResource(id = R.color.tracker_card_text_color),
                    fontSize = dimensionResource(id = R.dimen._10ssp).value.sp,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                )

                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._2sdp)))

                Text(
                    text = dayOfMonth,
                    color = colorResource(id = R.color.tracker_card_text_color),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen._15ssp).value.sp,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                )
            }

            // This trailing gap is as wide as the 16sdp connector below, so the date column sits
            // over the icon and not over the full cell width.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen._16sdp)))
        }

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen._6sdp)))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                imageVector = ImageVector.vectorResource(id = iconResId),
                contentDescription = "Share button",
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(size = dimensionResource(id = R.dimen._16sdp)),
            )

            // Connector line towards the neighbouring day
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .width(dimensionResource(id = R.dimen._16sdp))
                    .background(color = colorResource(id = cardColorRes), shape = RectangleShape),
            )
        }
    }
}
