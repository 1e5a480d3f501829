/*
 * Sends a sub item's tap to the adapter's analytics tracker with its id, type, first string (empty
 * if none), free flag, the parent title, a progress label and the completed flag it was built
 * with.
 */
package app.library.adapter

import android.view.View
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

/**
 * Click listener that reports a sub item click to the analytics tracker.
 */
class ItemTrackingClickListener(
    private val adapter: LibraryCollectionsAdapter,
    private val item: LibraryCollectionItem,
    private val title: String?,
    private val completed: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.analytics.track(
            item.id,
            item.itemType,
            item.strings.getOrNull(0) ?: "",
            item.isFree,
            false,
            title,
            when {
                // Completed wins over accessed, and both are read at tap time; an item with no
                // access model, or no map at all, reports "not_started".
                adapter.accessModels?.get(item.id)?.isCompleted == true -> "completed"
                adapter.accessModels != null && adapter.accessModels?.get(item.id)?.isAccessed == true -> "incomplete"
                else -> "not_started"
            },
            completed,
            -1,
            item.dynamicVariant
        )
    }
}
