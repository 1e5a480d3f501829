/*
 * Wraps a ShortCourseActionHandler in a three-argument function type, so a collection item tap can
 * be passed wherever a plain function is expected. Also renders the content slot of an action
 * inside an animated-visibility scope.
 */
package app.library.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.actions.ShortCourseActionHandler
import app.visibility.VisibilityAction
import app.visibility.ui.AnimatedActionContent
import app.visibility.ui.AnimatedActionSlots
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

class CollectionItemCallback(
    private val actionHandler: ShortCourseActionHandler
) : Function3<LibraryCollectionItem, Boolean, Int, Unit> {
    /**
     * The item, flag and index are forwarded unchanged and in the same order, so the handler alone
     * decides what a tap does.
     */
    override fun invoke(item: LibraryCollectionItem, flag: Boolean, index: Int) {
        actionHandler(item, flag, index)
    }
}

// Content of an AnimatedVisibility block bound to the given action
@Composable
fun AnimatedVisibilityScope.AnimatedActionSection(action: VisibilityAction) {
    AnimatedActionContent(action, AnimatedActionSlots.content)
}
