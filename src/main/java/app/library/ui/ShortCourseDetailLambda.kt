/*
 * Wraps one DayPlanItem call in an object of the two-argument Composer function type, capturing
 * the day item, course length, route, both view models and the subscription flag so the call runs
 * when the object is invoked.
 */
package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import library.viewmodel.LibraryShortCoursesViewModel
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryRoute
import course.ShortCourseDayItemModel

class ShortCourseDetailLambda(
    val model: ShortCourseDayItemModel,
    val shortCourseLength: Int,
    val libraryShortCourseDetail: LibraryRoute.LibraryShortCourseDetail,
    val libraryShortCoursesViewModel: LibraryShortCoursesViewModel,
    val parentViewModel: LibraryComposeViewModel,
    val isSubscriptionActive: Boolean,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The caller's changed argument is unused; the flags passed on come from changedFlags with its
     * lowest bit set.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        DayPlanItem(
            model,
            shortCourseLength,
            libraryShortCourseDetail,
            libraryShortCoursesViewModel,
            parentViewModel,
            isSubscriptionActive,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
