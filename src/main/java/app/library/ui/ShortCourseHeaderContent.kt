package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.callComposable
import course.LibraryRoute
import library.viewmodel.LibraryShortCoursesViewModel

/**
 * The header item of the short course list in compiled form: the course tile and its premium
 * label, drawn by CourseItemContent with the item scope the list hands over.
 */
class ShortCourseHeaderContent(
    private val shortCourseDetail: LibraryRoute.LibraryShortCourseDetail,
    private val viewModel: LibraryShortCoursesViewModel,
    private val isPremiumTagVisibleState: MutableState<Boolean>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        callComposable(composer) {
            itemScope.CourseItemContent(shortCourseDetail, viewModel, isPremiumTagVisibleState)
        }
    }
}
