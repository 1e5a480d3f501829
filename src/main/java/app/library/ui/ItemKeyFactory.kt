/*
 * Joins the collection title and the index with a dash, so Sleep at index 3 gives Sleep-3.
 */
package app.library.ui

import course.CollectionModel

class ItemKeyFactory : (Int, CollectionModel) -> String {
    override fun invoke(index: Int, parentActivity: CollectionModel): String =
        "${parentActivity.collectionTitle}-$index"
}
