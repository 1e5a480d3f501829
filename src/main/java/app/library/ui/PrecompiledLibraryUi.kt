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

/** TopPickItem in compiled form; bit 4 of defaults keeps isContributionEnabled's default. */
internal fun TopPickItem(
    item: com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem,
    isLocked: Boolean,
    accessCount: Int,
    libraryUtils: components.dashboard.utils.DashboardLibraryUtils,
    isContributionEnabled: Boolean,
    onTopPickItemClick: (com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem, Boolean, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) = callComposable(composer) {
    TopPickItem(
        item,
        isLocked,
        accessCount,
        libraryUtils,
        if (defaults and 16 != 0) true else isContributionEnabled,
        onTopPickItemClick
    )
}

/**
 * LibraryScreen in compiled form, as ComposeSlotInvoker restarts it: the back callback is the
 * fragment's pop of its back stack (its result unused), the item handler opens a picked item.
 */
fun LibraryScreen(
    libraryViewModel: LibraryComposeViewModel,
    onBackPopBackStack: () -> Any?,
    actionHandler: (com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem, Boolean, Int) -> Unit,
    composer: Composer,
    changed: Int
) = callComposable(composer) { LibraryScreen(libraryViewModel, { onBackPopBackStack() }, actionHandler) }
