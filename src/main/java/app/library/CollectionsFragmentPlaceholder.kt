package app.library

import androidx.fragment.app.activityViewModels
import base.BaseFragment
import library.viewmodel.LibraryViewModel

/**
 * The short-courses block of the library home. Its "see all" opens the short courses section
 * through [sectionListener], with the course filter reset so every course shows.
 */
class CollectionsFragmentPlaceholder : BaseFragment() {

    /** Opens a library section by name ("short_courses", ...). */
    fun interface SectionListener {
        fun openSection(section: String)
    }

    private val viewModel: LibraryViewModel by activityViewModels()

    /** The short-course chip the user has selected, null before any. */
    var shortCoursesChipFilter: String? = null

    var sectionListener: SectionListener? = null

    fun libraryViewModel(): LibraryViewModel = viewModel
}
