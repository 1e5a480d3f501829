/*
 * Orders library collection items by ascending position using compareValues; items with equal
 * positions compare as equal.
 */
package app.library.listeners

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

class LibraryItemPositionComparator : Comparator<LibraryCollectionItem> {
    override fun compare(a: LibraryCollectionItem, b: LibraryCollectionItem) =
        compareValues(a.position, b.position)
}
