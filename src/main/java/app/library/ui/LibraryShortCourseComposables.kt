/*
 * Builds the short-course detail screen: a header over a lazy column of day rows, each drawn by
 * DayPlanItem. The ShortCourseViewModel obtained here holds the day list, current day and
 * position. The composables read that state and forward back presses, row clicks and bookmark
 * toggles to it. Loading runs once on first composition and is handed the premium-tag state.
 * Scrolling to the current day runs in a separate one-time effect.
 */
package app.library.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import header.ScreenHeader
import app.library.viewmodel.LibraryComposeViewModel as LibraryViewModel
import course.LibraryRoute
import course.ShortCourseDayItemModel
import app.journal.ui.DispatchLambda
import shortcoursedetail.ShortCourseViewModel
import shortcoursedetail.ShortCourseViewModelFactory
import shortcoursedetail.ShortCoursesRepository
import app.quicksand.BodyText
import app.quicksand.HeadingText

/**
 * Both the system back gesture and the header's back action call onBackPressed with dispatch, so
 * the two routes behave the same.
 */
@Composable
fun LibraryShortCourseDetail(libraryShortCourseDetail: LibraryRoute.LibraryShortCourseDetail, parentViewModel: LibraryViewModel, dispatch: DispatchLambda) {
    // viewModel() returns the instance scoped to the current owner. The factory and its new
    // repository are used only when no instance exists yet.
    val viewModel =
        viewModel<ShortCourseViewModel>(
            factory = ShortCourseViewModelFactory(
                ShortCoursesRepository()
            )
        )
    // Computed once, from the route's isPaid and the subscription flag; for example, a paid course
    // without a subscription gives true. Later changes to either input are not re-read here.
    val isPremiumTagVisibleState = remember {
        mutableStateOf(
            value = libraryShortCourseDetail.isPaid &&
                    !SubscriptionPersistence.subscriptionEnabled
        )
    }

    BackHandler {
        viewModel.onBackPressed(dispatch)
    }

    // Keyed on Unit, so the load starts when this composable enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadShortCourse(parentViewModel, libraryShortCourseDetail, isPremiumTagVisibleState)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()

    ) {
        val listState = rememberLazyListState()
        ScreenHeader(stringResource(id = 2132017169)) {
            viewModel.onBackPressed(dispatch)
        }
        // The item count is read from dayPlanList.size on each composition. A fresh
        // DayPlanItemContent is built for every item and invoked at once.
        LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState) {
            items(viewModel.dayPlanList.size) { index ->
                DayPlanItemContent(viewModel.dayPlanList, libraryShortCourseDetail, viewModel, parentViewModel)(this, index)
            }
        }
        // Nothing here orders this effect after the load effect, so scrollToCurrentDay may run
        // before the list is filled.
        LaunchedEffect(Unit) {
            viewModel.scrollToCurrentDay(listState)
        }
    }
}

/**
 * Draws one day row: an icon column with a connector line, the day title and label, and on some
 * rows a bookmark button. The icon and the button depend on the position derived below, compared
 * with viewModel.currentDay.
 */
@Composable
fun DayPlanItem(dayItem: ShortCourseDayItemModel, index: Int, libraryShortCourseDetail: LibraryRoute.LibraryShortCourseDetail, viewModel: ShortCourseViewModel, parentViewModel: LibraryViewModel, isSelected: Boolean) {
    // Seeded from isSelected only on the item's first composition. Later isSelected values do not
    // reset it.
    val isHighlighted = remember { mutableStateOf(isSelected) }
    val dayPlanList = viewModel.dayPlanList
    val currentDay = viewModel.currentDay
    // A local copy; the block below overrides it for this row only and never writes it back to the
    // view model.
    var currentPosition = viewModel.currentPosition
    // A completed day takes currentDay, the first day or one after a completed day takes 0
    try {
        // Take days [done, done, open, open] with currentDay 3. The derived positions are 3, 3, 0
        // and then the view model's currentPosition unchanged. For index 0 the previous item is
        // the day itself.
        val previousItem = if (index == 0) dayPlanList[index] else dayPlanList[index - 1]
        if (dayPlanList[index].dayModel.isCompleted) {
            currentPosition = currentDay
        } else if (index == 0 || previousItem.dayModel.isCompleted) {
            currentPosition = 0
        }
    } catch (e: Exception) {
        // If the lookup throws, the exception is logged and the position stays as copied from the
        // view model.
        LogHelper.e(viewModel.tag, e)
    }
    val context = LocalContext.current
    // Alpha swings from 0 to 0.25 over 1500 ms and back, forever. It is read only for a
    // highlighted row.
    val pulseAlpha by rememberInfiniteTransition(label = "Background pulse animation").animateFloat(
        initialValue = 0f,
        targetValue = 0.25f,
        animationSpec = infiniteRepeatable(tween(1500), RepeatMode.Reverse),
        label = "value base animation"
    )
    // IntrinsicSize.Min bounds the row's height, so the bookmark Box's fillMaxHeight matches the
    // content height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(
                if (isHighlighted.value) colorResource(id = 2131100818).copy(alpha = pulseAlpha)
                else colorResource(id = 2131100873)
            )
            .padding(
                start = dimensionResource(id = 2131166636),
                top = dimensionResource(id = 2131166658),
                end = dimensionResource(id = 2131166636),
                bottom = dimensionResource(id = 2131166645)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Passes the derived currentPosition and the isSelected value from composition,
                // not the live isHighlighted value. A null indication removes the ripple.
                viewModel.onDayPlanItemClick(context, dayItem, index, currentPosition, isSelected, libraryShortCourseDetail, parentViewModel, isHighlighted)
            }
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // With currentDay 3, position 3 picks the first drawable, 0 picks the second and any
            // other value the third. If currentDay is 0, position 0 takes the first branch.
            Image(
                painter = painterResource(id = if (currentPosition == currentDay) 2131231617 else if (currentPosition == 0) 2131232321 else 2131232320),
                contentDescription = "Day item icon",
                modifier = Modifier.size(dimensionResource(id = 2131166636))
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = 2131166658)))
            // With 5 days, only index 4 gets no connector.
            if (dayPlanList.size - 1 != index) {
                // Line connecting this day to the next one
                Spacer(
                    modifier = Modifier
                        .background(colorResource(id = 2131099942))
                        .width(dimensionResource(id = 2131165430))
                        .height(dimensionResource(id = 2131166641))
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(id = 2131166633)))
        Column(modifier = Modifier.weight(1f)) {
            // Day numbers are shown 1-based, so index 0 appears as 1.
            HeadingText(
                text = stringResource(id = 2132017162, (index + 1).toString()),
                color = colorResource(id = 2131099942),
                fontSize = dimensionResource(id = 2131166167).value.sp
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166645)))
            // A null content_label shows as empty text.
            BodyText(
                text = dayItem.dayModel.content_label ?: "",
                color = colorResource(id = 2131100814),
                fontSize = dimensionResource(id = 2131167113).value.sp
            )
        }
        // Shown in the same two cases that pick the first two icons.
        if (currentPosition == currentDay || currentPosition == 0) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = dimensionResource(id = 2131166633)),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The clip comes before clickable, so the press feedback stays inside the circle.
                Image(
                    painter = painterResource(id = if (dayItem.isBookmarked) 2131232310 else 2131232418),
                    contentDescription = if (dayItem.isBookmarked) "remove bookmark" else "add bookmark",
                    modifier = Modifier
                        .size(dimensionResource(id = 2131166643))
                        .clip(CircleShape)
                        .clickable { viewModel.toggleBookmark(dayItem, context) }
                        .background(colorResource(id = 2131100873))
                        .padding(dimensionResource(id = 2131166645))
                )
            }
        }
    }
}
