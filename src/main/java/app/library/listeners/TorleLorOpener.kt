/*
 * Turns a course tap into a view-model bundle event and an analytics event, then stores the ids
 * that LibraryResultCallback reads when the course screen returns.
 */
package app.library.listeners

import android.os.Bundle
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.TorleLor

// Handles a mini-course tap: posts its details, logs the "short_courses" event
// and remembers the selected course.
class TorleLorOpener(val fragment: CollectionsFragment) : (TorleLorMetadata?, TorleLor, String, Int) -> Unit {
    override fun invoke(mcMetaData: TorleLorMetadata?, torleLor: TorleLor, chip: String, positionInList: Int) {
        fragment.viewModel().postBundleEvent(
            Bundle().apply {
                // mcMetaData may be null, in which case a null value is stored under this key.
                putSerializable("mcMetaData", mcMetaData)
                putSerializable("torleLor", torleLor)
                putString("torleLor_chip", chip)
                putInt("torleLor_position_in_list", positionInList)
            },
            "short_courses",
        )
        fragment.analytics?.trackEvent("short_courses")

        // Null parts become "", and the result callback then stops because it rejects any blank
        // id.
        fragment.selectedItemInfo = arrayListOf(
            mcMetaData?.id ?: "",
            torleLor.domain ?: "",
            torleLor.course ?: "",
        )
    }
}
