package app.library.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.utils.LogHelper

/**
 * Callback of a library list's item, the branch picked by [kind]; [owner] is cast to the type the
 * kind expects.
 * - 1: a resource of the all-resources list was read (RaldaNixFragment's onItemRead): the list is
 *   drawn again so every row shows its read marker from the user's read posts.
 */
class ItemCallbackDispatcher(
    private val owner: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> {
                val fragment = owner as LibraryAllResourcesFragment
                try {
                    (fragment.binding?.rvResources as RecyclerView?)?.adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
        }
    }
}
