/*
 * Adapts a nullable dispatcher and navigation handler into the listener types ShortCoursesScreen
 * accepts. All other arguments are forwarded unchanged.
 */
package app.library.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.callbacks2.CallbackDispatcher2
import app.chips.ChipClickListener
import app.common.ExpandToggleListener
import app.library.model.ShortCoursesChipModel
import course.ShortCourseModel

@Composable fun ShortCoursesListContent(
    modifier: Modifier,
    shortCourses: SnapshotStateList<ShortCourseModel>,
    chipsList: SnapshotStateList<ShortCoursesChipModel>,
    showChips: Boolean,
    selectedChip: String,
    showSection: Boolean,
    navController: NavController,
    chipHandler: ChipClickListener?,
    dispatcher: CallbackDispatcher2?,
    navigationHandler: ShortCourseNavigationHandler?
){
    // A null dispatcher or handler yields a null listener. A present handler builds a
    // ShortCourseChipAction for each open request and runs it at once, so courses without a domain
    // never navigate. The dispatcher receives the expand toggle listener's single argument.
    ShortCoursesScreen(
        modifier,
        shortCourses,chipsList,
        showChips,
        selectedChip,showSection,
        navController,
        chipHandler,
        dispatcher?.let { d -> ExpandToggleListener { d(it) } },
        navigationHandler?.let { h -> ShortCourseOpenListener { model, chip, index -> ShortCourseChipAction(model, h, chip, index)() } }
    )
}
