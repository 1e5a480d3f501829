/*
 * Forwards the item, flag and integer, with the held fragment and nav controller, to
 * LibraryParentFragment.handleTopPickClick, the same handling the click handler uses.
 */
package app.actions

import androidx.navigation.NavHostController
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

class LibraryItemSelectHandler(
val fragment: LibraryParentFragment,
val navController: NavHostController
) : Function3<LibraryCollectionItem, Boolean, Int, Unit> {

override fun invoke(p1: LibraryCollectionItem, p2: Boolean, p3: Int) {
    LibraryParentFragment.handleTopPickClick(
        fragment,
        p1,
        p2,
        p3,
        navController
    )
}

}
