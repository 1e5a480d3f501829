package app.library.ui

/**
 * Gets a tap on a collection card: its position in the list, its title and its id.
 */
fun interface CollectionClickHandler {
    fun onCollectionClick(position: Int, title: String, collectionId: String?)
}
