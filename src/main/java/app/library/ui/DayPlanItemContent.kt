/*
 * Renders one row of the day-plan list by looking up the day at the given index and passing it to
 * DayPlanItem. The row is marked selected when the day's content_id equals the content id of the
 * view model's current selected course. The comparison uses ?., so when no course is selected the
 * right-hand side is null.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.library.viewmodel.LibraryComposeViewModel as LibraryViewModel
import course.LibraryRoute
import course.ShortCourseDayItemModel
import shortcoursedetail.ShortCourseViewModel

class DayPlanItemContent(
    private val dayPlanList: SnapshotStateList<ShortCourseDayItemModel>,
    private val detail: LibraryRoute.LibraryShortCourseDetail,
    private val viewModel: ShortCourseViewModel,
    private val parentViewModel: LibraryViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within dayPlanList, or the lookup throws IndexOutOfBoundsException.
        val item = dayPlanList[index]
        val isSame =
            item.dayModel.content_id == viewModel.currentSelectedCourse?.contentId
        DayPlanItem(
            dayItem = item,
            index = index,
            libraryShortCourseDetail = detail,
            viewModel = viewModel,
            parentViewModel = parentViewModel,
            isSelected = isSame,
        )
    }
}
