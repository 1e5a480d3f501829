package app.library.list

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/**
 * The key of a library item row in a lazy list: the item's id, so a row keeps its state when the
 * list is reordered. [kind] is the list the key is made for (3: the top picks list).
 */
class LibraryItemKey(val kind: Int) : (LibraryCollectionItem) -> Any {
    override fun invoke(item: LibraryCollectionItem): Any = item.id
}
