package app.library.listeners

import app.library.adapter.ShortCourseAdapter
import app.ui.binding2.ListBinding2
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.utils.LogHelper

/**
 * Taps on the top picks list: remembers the pick (id, type, title) so its result can be matched
 * when it reports back, and records the access for the collection the picks belong to.
 */
class ItemClickListener(
    private val fragment: LibraryAllTopPicksFragment,
    private val binding: ListBinding2
) : ShortCourseAdapter.ItemClickListener {
    override fun onItemClick(
        id: String,
        itemType: String,
        title: String,
        isFree: Boolean,
        section: String,
        position: Int,
        dynamicVariant: String?
    ) {
        try {
            fragment.pendingItemInfo.clear()
            fragment.pendingItemInfo.add(id)
            fragment.pendingItemInfo.add(itemType)
            fragment.pendingItemInfo.add(title)
            fragment.itemContext = !isFree
            fragment.topPicksViewModel?.recordItemAccess(id, itemType, title, fragment.collectionId, !isFree)
        } catch (e: Exception) {
            LogHelper.e(fragment.TAG, e)
        }
    }
}
