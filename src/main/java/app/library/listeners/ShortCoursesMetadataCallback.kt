/*
 * Turns a four-argument callback into a bundle event tagged "short_courses" and posts it through
 * the fragment's lazily created view model. The arguments are cast in order to metadata, course
 * item, chip label and list position. Only the metadata may be null.
 */
package app.library.listeners

import android.os.Bundle
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.TorleLor

class ShortCoursesMetadataCallback(val fragment : LibraryAllShortCoursesFragment) : Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(
        para1: Any?,
        para2: Any?,
        para3: Any?,
        para4: Any?
    ): Any {
        val mcMetaData = para1 as TorleLorMetadata?
        val torleLor = para2 as TorleLor
        val chip = para3 as String
        val position = para4 as Int
        fragment.viewModelLazy.value.postBundleEvent(
            Bundle().apply {
                putSerializable("mcMetaData", mcMetaData)
                putSerializable("torleLor", torleLor)
                putString("torleLor_chip", chip)
                putInt("torleLor_position_in_list", position)
            }, "short_courses"
        )
        // Unit is returned only to satisfy the non-null return type, and callers receive no other
        // result.
        return Unit
    }
}
