package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.actions.LibraryCollectionClickHandler
import app.library.viewmodel.LibraryComposeViewModel
import course.ShortCoursesDayAccessModel

// Library composables in the compiled form (explicit composer) their restart lambdas call.

fun DayItem(dayModel: ShortCoursesDayAccessModel, composer: Composer, changed: Int) =
    callComposable(composer) { DayItem(dayModel) }

fun showDetailScreen(
    libraryViewModel: LibraryComposeViewModel,
    clickHandler: LibraryCollectionClickHandler?,
    onBackPopBackStack: () -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) { showDetailScreen(libraryViewModel, clickHandler, onBackPopBackStack) }
