package app.library.listeners

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllCollectionsFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection

/**
 * Opens a collection tapped in the all-collections list: logs the card click (as the Compose list
 * does, source "collection_list_view") and asks the library screen to show the collection's detail.
 */
class OpenCollectionHandler(private val fragment: LibraryAllCollectionsFragment) {

    fun onCollectionClick(
        collectionId: String?,
        position: Int,
        isFree: Boolean,
        title: String,
        isCompleted: Boolean,
        collection: LibraryCollection
    ) {
        AnalyticsHelper.logEvent("lib_collect_card_cta_click", Bundle().apply {
            putString("collection_name", title)
            putString("source_of_action", "collection_list_view")
            putInt("position_in_list", position)
        })
        fragment.openCollection(collection, position)
    }
}
