package fragment

import base.BaseFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/**
 * A library screen that hosts its own NavController and is handed the taps on its top picks
 * section (TopPicksSection): the pick, whether it was shown locked, and its position in the row.
 * Each screen decides how a pick opens.
 */
abstract class NavControllerFragment : BaseFragment() {
    abstract fun onTopPickItemClick(item: LibraryCollectionItem, isLocked: Boolean, position: Int)
}
