/*
 * Renders one short course from the snapshot list as an expandable card, followed by a gap. Expand
 * and collapse go to the view model. Opening the course goes to a tracking action built from the
 * item, its index, the course handler and the selected chip.
 */
package app.library.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.actions.LibraryShortCourseHandler
import app.library.viewmodel.LibraryComposeViewModel
import course.ShortCourseModel
import com.dorrino.b2b.R

@Composable
fun LazyItemScope.ResourceItemContent(
    index: Int,
    listData: SnapshotStateList<ShortCourseModel>,
    isSubscriptionActive: State<Boolean>,
    libraryViewModel: LibraryComposeViewModel,
    shortCourseHandler: LibraryShortCourseHandler,
    selectedChip: State<String?>
) {
    val item = listData[index]

    // Subscription state is read here, so a change in it recomposes the card with the new value.
    ExpandableCourseCard(
        item,
        isSubscriptionActive.value,
        onExpandCollapseToggle = ViewModelLaunchAction(libraryViewModel, index),
        onOpenShortCourse = ResourceTrackingAction(item, shortCourseHandler, index, selectedChip)
    )

    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.dp_12)))
}
