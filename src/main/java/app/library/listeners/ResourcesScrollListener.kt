/*
 * Asks for more resources when the list is scrolled to its last item. It does this by raising the
 * view model's progress to the current number of items and setting loading to true. The progress
 * check keeps repeated scroll events at the end from firing the request again until more items
 * arrive.
 */
package app.library.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment

class ResourcesScrollListener(
    val fragment: LibraryAllResourcesFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisiblePosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()

        // Check if we are at the last item
        if (lastVisiblePosition == (recyclerView.layoutManager as? LinearLayoutManager)?.let { it.itemCount - 1 }
         ) {
            val triggerMetaData =  (recyclerView.layoutManager as? LinearLayoutManager)?.let { it.findLastVisibleItemPosition() + 1 }
            // For example, with 20 items the last position is 19 and the trigger is 20. Once
            // progress reaches 20, nothing fires until the list grows. With a layout manager that
            // is not a LinearLayoutManager, both sides of the check above are null and equal, and
            // a null trigger skips the request.
            if(triggerMetaData!=null && (fragment.viewModel!!.progress.value < triggerMetaData )) {
                fragment.viewModel!!.progress.value = fragment.items.size
                fragment.viewModel!!.loading.value = true
            }
        }
    }
}
