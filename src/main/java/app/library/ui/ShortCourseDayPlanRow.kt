/*
 * Draws one day row of a short course's day list and supplies the list item that places each row.
 * ShortCourseItemContent looks up the day at the item's index in the shared day list, reads
 * whether a subscription is active and calls DayPlanItem, which hands the composer to
 * callComposable to run LibraryDayPlanRow. The row works out the day's state from the view model's
 * courseItems: done, reached (not done, and either first or after a done day) or neither. That
 * state picks the icon, the connector line and whether a bookmark shows. Taps go back to
 * LibraryShortCoursesViewModel: the row to onDayPlanItemClick, the bookmark to toggleBookmark.
 */
package app.library.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.library.viewmodel.LibraryComposeViewModel
import app.quicksand.BodyText
import app.quicksand.HeadingText
import com.dorrino.b2b.persistence.SubscriptionPersistence
import course.LibraryRoute
import course.ShortCourseDayItemModel
import library.viewmodel.LibraryShortCoursesViewModel

/**
 * One day row of the library's short course list (LibraryShortCoursesViewModel's day list), in
 * compiled form; ShortCourseDetailLambda is its restart lambda. [shortCourseLength] is the number
 * of days of the course: every day but the last draws the line down to the next one. A completed
 * day shows the done icon, the first day not yet done (the day reached) the current icon and its
 * bookmark; a tap opens the day (onDayPlanItemClick), the bookmark toggles it.
 */
fun DayPlanItem(
    model: ShortCourseDayItemModel,
    shortCourseLength: Int,
    libraryShortCourseDetail: LibraryRoute.LibraryShortCourseDetail,
    libraryShortCoursesViewModel: LibraryShortCoursesViewModel,
    parentViewModel: LibraryComposeViewModel,
    isSubscriptionActive: Boolean,
    composer: Composer,
    changed: Int
) = callComposable(composer) {
    // changed is not read here; every other argument is passed through as it came.
    LibraryDayPlanRow(model, shortCourseLength, libraryShortCourseDetail, libraryShortCoursesViewModel, parentViewModel, isSubscriptionActive)
}

/**
 * Draws the row itself; DayPlanItem is its only caller.
 */
@Composable
private fun LibraryDayPlanRow(
    model: ShortCourseDayItemModel,
    shortCourseLength: Int,
    detail: LibraryRoute.LibraryShortCourseDetail,
    viewModel: LibraryShortCoursesViewModel,
    parentViewModel: LibraryComposeViewModel,
    isSubscriptionActive: Boolean
) {
    // The day's position comes from the view model's list by equality, not from the lazy list's
    // index: with two equal models both get the first one's index, and a model not in the list
    // gets -1.
    val days = viewModel.courseItems
    val index = days.indexOf(model)
    // Example: days done, done, open, open make only the third reached, since the fourth's
    // previous day is not done; a first day not done is reached because index 0 meets index <= 0.
    val isDone = model.dayModel.isCompleted
    // The day reached: the first day, or one after a completed day, while itself not done.
    val isReached = !isDone && (index <= 0 || days.getOrNull(index - 1)?.dayModel?.isCompleted == true)
    // Read here during composition because the click lambdas below cannot read composition locals
    // themselves.
    val context = LocalContext.current
    // IntrinsicSize.Min gives the row a bounded height taken from its children, so the bookmark
    // Box's fillMaxHeight matches the text column instead of growing without limit.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(colorResource(id = 2131100873))
            .padding(
                start = dimensionResource(id = 2131166636),
                top = dimensionResource(id = 2131166658),
                end = dimensionResource(id = 2131166636),
                bottom = dimensionResource(id = 2131166645)
            )
            .clickable {
                // The whole row is the tap target whatever the day's state; how a day that is
                // neither done nor reached is handled is up to onDayPlanItemClick.
                viewModel.onDayPlanItemClick(context, model, index, isSubscriptionActive, detail, parentViewModel)
            }
    ) {
        // Icon column: the state icon, a gap, then the connector line toward the next day.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = if (isDone) 2131231617 else if (isReached) 2131232321 else 2131232320),
                contentDescription = "Day item icon",
                modifier = Modifier.size(dimensionResource(id = 2131166636))
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = 2131166658)))
            // With a five-day course, indices 0 to 3 draw the connector and index 4, the last,
            // does not.
            if (index != shortCourseLength - 1) {
                Spacer(
                    modifier = Modifier
                        .background(colorResource(id = 2131099942))
                        .width(dimensionResource(id = 2131165430))
                        .height(dimensionResource(id = 2131166641))
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(id = 2131166633)))
        // weight(1f) gives the text all the width left over, which pushes the bookmark Box to the
        // end of the row.
        Column(modifier = Modifier.weight(1f)) {
            // The heading string is formatted with the one-based day number: index 0 shows as 1.
            HeadingText(
                text = stringResource(id = 2132017162, (index + 1).toString()),
                color = colorResource(id = 2131099942),
                fontSize = dimensionResource(id = 2131166167).value.sp
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166645)))
            // A null content_label shows as empty text, so the row keeps its layout.
            BodyText(
                text = model.dayModel.content_label ?: "",
                color = colorResource(id = 2131100814),
                fontSize = dimensionResource(id = 2131167113).value.sp
            )
        }
        // Only done and reached days get a bookmark; later days show none.
        if (isDone || isReached) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = dimensionResource(id = 2131166633)),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Modifier order matters: clip comes before clickable and background, so the touch
                // ripple and the fill are cut to the circle, and the padding at the end insets the
                // icon within it.
                Image(
                    painter = painterResource(id = if (model.isBookmarked) 2131232310 else 2131232418),
                    contentDescription = if (model.isBookmarked) "remove bookmark" else "add bookmark",
                    modifier = Modifier
                        .size(dimensionResource(id = 2131166643))
                        .clip(CircleShape)
                        .clickable { viewModel.toggleBookmark(model, context) }
                        .background(colorResource(id = 2131100873))
                        .padding(dimensionResource(id = 2131166645))
                )
            }
        }
    }
}

/**
 * A row of the short course's day list (ScreenContentLambda2 kind 0): the day at the row's index
 * of [days], drawn by DayPlanItem with the course's length and whether a subscription is active.
 */
class ShortCourseItemContent(
    private val days: SnapshotStateList<ShortCourseDayItemModel>,
    private val shortCourseDetail: LibraryRoute.LibraryShortCourseDetail,
    private val viewModel: LibraryShortCoursesViewModel,
    private val parentViewModel: LibraryComposeViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * The lazy list calls this with the row's index; the day count is read from the same list at
     * each call, so the last-day check follows the list's current size.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // An index past the list's end, as when the list has shrunk, draws nothing for that row.
        val model = days.getOrNull(index) ?: return
        // The subscription flag is read from SubscriptionPersistence each time the row is drawn;
        // changed is passed as 0.
        DayPlanItem(
            model, days.size, shortCourseDetail, viewModel, parentViewModel,
            SubscriptionPersistence.subscriptionEnabled, composer, 0
        )
    }
}
