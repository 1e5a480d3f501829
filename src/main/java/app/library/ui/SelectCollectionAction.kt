/*
 * Binds a collection's position, title and id into a no-argument action. When invoked, it reports
 * them to CollectionClickHandler.onCollectionClick.
 */
package app.library.ui

import course.CollectionModel

class SelectCollectionAction(
    private val clickHandler: CollectionClickHandler,
    private val index: Int,
    private val it: CollectionModel
) : Function0<Unit> {
    override fun invoke() {
        clickHandler.onCollectionClick(index, it.collectionTitle, it.id)
    }
}
