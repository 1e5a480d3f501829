package app.library.listeners

import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllCollectionsFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection

/**
 * Opens a collection of the all-collections list by its id: the collection is looked up in the
 * list the screen was built from ([collections], as the observer received it) and shown through
 * [LibraryAllCollectionsFragment.openCollection] with its position in that list. An id not in the
 * list does nothing.
 */
class CollectionItemClickHandler(
    private val collections: List<*>,
    private val fragment: LibraryAllCollectionsFragment
) : (String?) -> Unit {

    override fun invoke(collectionId: String?) {
        val position = collections.indexOfFirst { (it as? LibraryCollection)?.id == collectionId }
        if (collectionId == null || position == -1) return
        fragment.openCollection(collections[position] as LibraryCollection, position)
    }
}
