package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.journal.ui.DispatchLambda
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryRoute

// The short-course detail screen in the compiled form (explicit composer) its restart lambda calls.

fun LibraryShortCourseDetail(
    libraryShortCourseDetail: LibraryRoute.LibraryShortCourseDetail,
    parentViewModel: LibraryComposeViewModel,
    dispatch: DispatchLambda,
    composer: Composer,
    changed: Int
) = callComposable(composer) { LibraryShortCourseDetail(libraryShortCourseDetail, parentViewModel, dispatch) }
