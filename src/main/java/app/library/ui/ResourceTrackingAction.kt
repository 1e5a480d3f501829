/*
 * Click action for a short course that reports its domain, metadata id, the selected domain and
 * the domain position to the access listener.
 */
package app.library.ui

import androidx.compose.runtime.State

import app.actions.LibraryShortCourseHandler
import course.ShortCourseModel
import androidx.compose.runtime.MutableState

class ResourceTrackingAction(
    val item: ShortCourseModel,
    val accessListener: LibraryShortCourseHandler,
    val domainPosition: Int,
    val selectedDomainState: State<String?>
) : Function0<Unit> {
    override fun invoke() {
        // Nothing is reported when the course has no domain, and a null selected domain is sent as
        // an empty string.
        item.mcDomain?.let { it ->
            accessListener(it, item.mcMetaDataId, selectedDomainState.value ?: "", domainPosition)
        }
        return
    }

}
