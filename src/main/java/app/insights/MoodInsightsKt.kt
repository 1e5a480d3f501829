/*
 * Draws a scrollable mood history in Compose: a fixed header column of mood icons sits beside a
 * reversed LazyRow of day columns. Each day column shows a date label, one count badge per mood
 * from 5 down to 1, and line segments joining its average mood to its neighbours. Every size comes
 * from one dimension through baseSpacing, sectionSpacing and largeSpacing, so header icons, count
 * cells and chart heights line up row for row. insightsContent reads the view model's loaded days
 * and asks for more once the last loaded day scrolls into view. insightsScreen wraps this in a
 * share header that switches to a failure state when fewer than five moods are logged.
 */
package app.insights

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.text.format.DateFormat
import app.activities.ActivityCatalog
import app.callbacks2.SwitchLambda
import app.mood2.MoodDayEntry
import app.dialogs.TextComponents.MultiLineText
import app.dialogs.TextComponents.ParagraphText
import app.ui.model.LoadStatus
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import com.dorrino.b2b.R
import quanerio.ShareableHeader

/**
 * Weekday and day of month shown above one day column.
 */
@Composable
fun dayLabel(
    unixDay: Long
) {
    // DateFormat.format reads the Long as milliseconds since the epoch in the device time zone:
    // "dd" gives a two-digit day of month and "E" gives the short weekday name.
    val day = DateFormat.format("dd", unixDay).toString()
    val weekday = DateFormat.format("E", unixDay).toString()
    Column(
        modifier = Modifier.size(sectionSpacing()),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // label: weekday
        ParagraphText(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = weekday,
            color = colorResource(R.color.text_on_mood),
            fontSize = dimensionResource(R.dimen.weekday_text_size).value.sp
        )
        // label: day
        MultiLineText(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = day,
            color = colorResource(R.color.text_on_mood),
            fontSize = dimensionResource(R.dimen.day_text_size).value.sp
        )
    }
}

/**
 * Fixed left column that stays in place while the day columns scroll. Its top cell matches
 * dayLabel's layout, and its icons run from 5 to 1 in the same order as the count cells, so each
 * icon lines up with its row.
 */
@Composable
fun dayMoodHeader(maxKeyString: String, utils: ActivityCatalog) {
    // One dp wider than a day column so the 1 dp separator fits beside the full-width column.
    Row(
        modifier = Modifier
                .height(largeSpacing())
                .width(sectionSpacing() + 1.dp)
    ) {
        Column(
            modifier = Modifier
                    .height(largeSpacing())
                    .width(sectionSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.size(sectionSpacing()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // label: weekday
                ParagraphText(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = "Day",
                    color = colorResource(R.color.text_on_mood),
                    fontSize = dimensionResource(R.dimen.weekday_text_size).value.sp
                )
                // label: day
                MultiLineText(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = maxKeyString,
                    color = colorResource(R.color.text_on_mood),
                    fontSize = dimensionResource(R.dimen.day_text_size).value.sp
                )
            }

            // Mood 5 sits at the top, matching moodY in moodChart and the countCell order in
            // moodDaySummary.
            moodIcon(5, utils)
            moodIcon(4, utils)
            moodIcon(3, utils)
            moodIcon(2, utils)
            moodIcon(1, utils)
        }
        // vertical separator line
        Spacer(
                modifier = Modifier
                        .height(largeSpacing())
                        .background(colorResource(R.color.divider), RectangleShape)
                        .width(1.dp)
        )
    }
}

/**
 * Draws the trend line through one day column. The line runs from the cell centre of this day's
 * average mood out to both column edges. At each edge it ends at the average of this day and its
 * neighbour, so the segments of adjacent columns meet at the same height.
 */
@Composable
fun moodChart(averageMood: Double, previousMood: Double?, nextMood: Double?, utils: ActivityCatalog) {
    // horizontal centre of the canvas, which is one section wide
    val offset = sectionSpacing() / 2
    val maxLineHeight = sectionSpacing()
    // A missing neighbour value counts as 0.
    val lowerMood = if (previousMood != null) previousMood else 0.0
    // The gradient runs from this day's mood colour toward the midpoint's colour. For example,
    // average 4 and previous 2 give midpoint 3, and chartColors(4, 3) returns the colours for 4
    // and 3.
    val colors1 = chartColors(mood = averageMood, moodToCompare = (averageMood + lowerMood) / 2, utils)
    val colors2 = chartColors(mood = averageMood, moodToCompare = (averageMood + if (nextMood != null) nextMood else 0.0) / 2, utils)
    Canvas(
        modifier = Modifier
                .height(largeSpacing())
                .width(sectionSpacing())
    ) {
        // mood 5 sits in the first cell below the day label, mood 1 in the last one
        fun moodY(mood: Double): Float =
            maxLineHeight.toPx() * (6 - mood).toFloat() + offset.toPx()

        // For example, averageMood 2.5 gives y = 3.5 sections plus half a section: the point lies
        // between the centres of the mood-3 and mood-2 cells.
        val center = Offset(offset.toPx(), moodY(averageMood))
        // A missing neighbour draws no segment on that side, so the fallback colours computed
        // above are never painted.
        if (previousMood != null) {
            val start = Offset(0f, moodY((averageMood + previousMood) / 2))
            drawLine(Brush.linearGradient(colors1, center, start), center, start)
        }
        if (nextMood != null) {
            val end = Offset(size.width, moodY((averageMood + nextMood) / 2))
            drawLine(Brush.linearGradient(colors2, center, end), center, end)
        }
    }
}

/**
 * Placeholder day column shown while more days are loading; its mood cells fade with [alpha].
 */
@Composable
fun moodScale(alpha: Float, utils: ActivityCatalog) {
    // Sized like a real day column so it slots into the LazyRow without shifting the layout.
    Row(
            modifier = Modifier
                    .height(largeSpacing())
                    .width(sectionSpacing())) {
        Column(
                modifier = Modifier
                        .height(largeSpacing())
                        .width(sectionSpacing()),
                horizontalAlignment = Alignment.CenterHorizontally) {
            // Grey block standing in for the date label cell.
            Spacer(
                    modifier = Modifier
                            .height(sectionSpacing())
                            .background(
                                    color = Color.Gray,
                                    shape = RectangleShape
                            )
            )
            // A count of 1 draws a coloured dot without a number, so the placeholder shows one
            // faded dot per mood row.
            countCell(5, 1, utils, Modifier.alpha(alpha))
            countCell(4, 1, utils, Modifier.alpha(alpha))
            countCell(3, 1, utils, Modifier.alpha(alpha))
            countCell(2, 1, utils, Modifier.alpha(alpha))
            countCell(1, 1, utils, Modifier.alpha(alpha))
        }
        // vertical separator line
        Spacer(
                modifier = Modifier
                        .height(largeSpacing())
                        .background(colorResource(R.color.day_divider), RectangleShape)
                        .width(0.5.dp)
        )
    }
}

/**
 * Circle in the mood's colour. A count of 0 or less draws a white circle, 1 draws a plain dot, 2
 * to 9 print the number, and anything higher prints "9+". For example, 12 shows "9+".
 */
@Composable
fun countBadge(mood: Int, count: Int, utils: ActivityCatalog) {
    val moodColor = colorResource(utils.moodColorRes(mood))
    // counts above 9 are shown as "9+"
    val badgeValue = if (count <= 9) count.toString() else "9+"
    // The circle clip is applied before the background, so the rectangle fill only shows inside
    // the circle.
    Box(
            modifier =
            Modifier.size(baseSpacing())
                    .clip(CircleShape)
                    .background(
                            if (count <= 0) Color.White else moodColor,
                            RectangleShape
                    )
    ) {
        // a single entry needs no number
        if (count > 1) {
            Text(
                    badgeValue,
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.text_on_mood),
                    fontSize = 10.sp
            )
        }
    }
}

@Composable
fun countCell(mood: Int, count: Int, utils: ActivityCatalog, modifier: Modifier = Modifier) {
    // A square of one section that centres the smaller badge, so each mood row has the same height
    // as moodY's spacing.
    Box(
            modifier = modifier
                    .height(sectionSpacing())
                    .width(sectionSpacing()),
            contentAlignment = Alignment.Center
    ) {
        countBadge(mood, count, utils)
    }
}

/**
 * Stacks the date label and the five count cells into one column. The Box puts the separator over
 * the column's top-left edge instead of beside it.
 */
@Composable
fun moodDaySummary(day: MoodDayEntry, utils: ActivityCatalog) {
    Box(
            modifier = Modifier
                    .height(largeSpacing())
                    .width(sectionSpacing())) {
        Column(
                modifier = Modifier
                        .height(largeSpacing())
                        .width(sectionSpacing()),
                horizontalAlignment = Alignment.CenterHorizontally) {
            // Date / label
            dayLabel(day.date)
            // Mood Counts
            countCell(5, day.greatCount, utils)
            // Each count field is paired with the mood value whose row and colour it uses.
            countCell(4, day.goodCount, utils)
            countCell(3, day.okayCount, utils)
            countCell(2, day.badCount, utils)
            countCell(1, day.terribleCount, utils)
        }
        // vertical separator line
        Spacer(
                modifier = Modifier
                        .height(largeSpacing())
                        .background(colorResource(R.color.day_divider), RectangleShape)
                        .width(0.5.dp)
        )

    }
}

/**
 * Produces a mood image for use in the mood header
 */
@Composable
fun moodIcon(mood: Int, utils: ActivityCatalog) {
    // Only 1 to 4 have their own labels. Any other value, including 0 or 6, is labelled "Great",
    // while the drawable still comes from moodDrawableRes(mood).
    val moodKey = when (mood) {
        1 -> "Terrible"
        2 -> "Bad"
        3 -> "Okay"
        4 -> "Good"
        else -> "Great"
    }
    val makeContext = Modifier
            .height(sectionSpacing())
            .width(sectionSpacing())
    Box(modifier = makeContext, contentAlignment = Alignment.Center) {
        // Used as the image's content description for accessibility services.
        val description = "Mood Label Image - ".plus(moodKey)
        Image(
                painterResource(utils.moodDrawableRes(mood)),
                description,
                Modifier.size(baseSpacing())
        )
    }
}

/**
 * Builds the scrollable history from the view model's loaded days and pages in more days as the
 * user scrolls.
 */
@Composable
fun insightsContent(
    viewModel: TrackerRevampLineChartViewModel,
) {
    // Keeps the view model from the first composition. If a different one is passed later, it is
    // ignored here.
    val initialVal = remember { viewModel }
    val loadMore: () -> Unit = remember(initialVal) { { initialVal.fetchSubsequentMoodLogs() } }
    val loadingTransition = rememberInfiniteTransition(label = "loadingAnimationTransition")
    // A single alpha value that pulses between 0 and 0.5 every 750 ms. It is shared by the
    // placeholder column through MoodItemRowContent.
    val animatedPercent = loadingTransition.animateFloat(
            initialValue = 0f,
            targetValue = 0.5f,
            animationSpec = infiniteRepeatable(tween(750), RepeatMode.Reverse),
            label = "loadingAnimationState"
    )
    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.via))
    ) {
        Spacer(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colorResource(R.color.divider), RectangleShape)
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            val listState = rememberLazyListState()
            // Item keys are dates, but they are compared as strings. When nothing is visible the
            // result is an empty string, which the header shows under "Day".
            val maxKey = remember {
                derivedStateOf {
                    listState.layoutInfo.visibleItemsInfo.maxOfOrNull { it.key.toString() }.orEmpty()
                }
            }
            // The captured variable keeps the last non-null index, so a frame with no visible
            // items does not reset the value to 0.
            val lastVisibleIndex = remember {
                var lastIndex = 0
                derivedStateOf {
                    val index = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    if (index != null) {
                        lastIndex = index
                    }
                    lastIndex
                }
            }
            // This check runs during composition, so loadMore fires on every recomposition while
            // the last loaded day is visible. For example, with 30 days loaded, index 29 triggers
            // it. With an empty list the target is -1, which the remembered index of 0 or more can
            // never reach.
            if (lastVisibleIndex.value == initialVal.insightsCount - 1) {
                // the last loaded day is visible, so load more
                loadMore()
            }
            dayMoodHeader(maxKey.value, initialVal.analytics)
            // With reverseLayout, index 0 sits at the end edge and later days extend toward the
            // header.
            LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    reverseLayout = true
            ) {
                val days = initialVal.insightsList
                // LazyRow requires unique keys, so two entries with the same date would be
                // rejected. The content type is always null, so all day columns share one type.
                items(
                        count = days.size,
                        key = MoodItemMapper({ _, day -> day.date }, days),
                        contentType = MoodItemPlaceholder(days)
                ) { index ->
                    MoodItemRowContent(days, initialVal, animatedPercent).Content(index)
                }
            }
        }
        Spacer(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colorResource(R.color.divider), RectangleShape)
        )
    }
}

/**
 * Chooses between the mood history and the header's null state by counting the logged moods, and
 * shares the chart as "mood_chart".
 */
@Composable
fun insightsScreen(viewModel: TrackerRevampLineChartViewModel, insightsViewModel: TrackerRevampInsightsViewModel, navigator: SwitchLambda?) {
    // The number of moods logged over the loaded days; the chart needs five.
    val subject = remember(viewModel) { derivedStateOf { viewModel.insightsList.sumOf { it.totalCount() } } }
    ShareableHeader(
            nullStateHeaderText = stringResource(R.string.wtg),
            nullStateSubHeaderText = stringResource(R.string.above_average),
            shareIcon = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_insights)),
            state = if (subject.value < 5) LoadStatus.FAILURE else LoadStatus.SUCCESS,
            content = { CountContentLambda(navigator, viewModel, subject).invoke(currentComposer, 0) },
            onShareClick = { view -> insightsViewModel.shareInsightsImage(view, "mood_chart") }
    )
}

/**
 * Base spacing unit of the mood history
 */
@Composable
fun baseSpacing(): Dp {
    // Also used as the top padding of the history and as the size of badges and mood icons.
    return dimensionResource(R.dimen.via)
}

/**
 * Colours for every whole mood step from [mood] towards [moodToCompare]; at least two.
 */
@Composable
fun chartColors(mood: Double, moodToCompare: Double, utils: ActivityCatalog): ArrayList<Color> {
    // Both loops step one whole mood at a time and stop once they pass moodToCompare. For example,
    // mood 2.5 and moodToCompare 4.2 add the colours for 2.5 and 3.5.
    val chartColors2 = ArrayList<Color>()
    if (mood < moodToCompare) {
        var value = mood
        while (value < moodToCompare) {
            chartColors2.add(colorResource(utils.moodValueColorRes(value)))
            value += 1
        }
    } else {
        var value = mood
        while (value > moodToCompare) {
            chartColors2.add(colorResource(utils.moodValueColorRes(value)))
            value--
        }
    }
    // A linear gradient needs at least two colours. Equal moods skip both loops, so this adds the
    // target colour twice.
    while (chartColors2.size < 2) {
        chartColors2.add(colorResource(utils.moodValueColorRes(moodToCompare)))
    }
    return chartColors2
}

@Composable
fun largeSpacing(): Dp {
    // One cell for the date label plus five mood rows.
    return sectionSpacing() * 6
}

@Composable
fun sectionSpacing(): Dp {
    // One section is two and a third base units. For example, a 12 dp base gives a 28 dp section
    // and a 168 dp column.
    return baseSpacing() * 2F + baseSpacing() / 3
}

/**
 * The line-chart view model's insights on their own, without the share header: the day-by-day
 * mood trend and, under it, the logging streak, both drawn from [viewModel]'s loaded days.
 */
@Composable
fun lineChartInsightsScreen(viewModel: TrackerRevampLineChartViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        insightsContent(viewModel)
        Spacer(modifier = Modifier.height(largeSpacing()))
        StreakStats(insightsViewModel = viewModel)
    }
}
