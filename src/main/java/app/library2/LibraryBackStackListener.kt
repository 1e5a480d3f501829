/*
 * Reacts to back-stack changes on the library screen by checking which fragment now sits in the
 * fragment container. Returning to the top-picks list turns a pending three-part selection into an
 * entry in the view model's map through the list's adapter. Returning to the short-courses list
 * reloads courses once after a bookmark was shown.
 */
package app.library2

import androidx.fragment.app.FragmentManager
import app.library.adapter.ShortCourseAdapter
import app.library.listeners.CollectionsFragment
import com.dorrino.b2b.components.libraryExperiment.activity.LibraryActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.utils.LogHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R

class LibraryBackStackListener(private val activity : LibraryActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        val isCollection = fragment is CollectionsFragment

        if(isCollection){

        } else if(fragment is LibraryAllTopPicksFragment){
            try {
                val ids = fragment.pendingItemInfo
                // Only a full triple with no blank part is resolved. Otherwise the pending info
                // stays in place for a later back-stack change.
                if (ids.size == 3 && ids.all { !it.isBlank() }) {
                    val adapter = (fragment.binding?.recyclerView as RecyclerView?)?.adapter
                    val result = (adapter as? ShortCourseAdapter)?.findPair(fragment.pendingItemInfo)

                    result?.let {
                        fragment.viewModel.stringMap[it.first] = it.second
                    }

                    // The list is cleared even when findPair returns null, so the same info is
                    // never looked up twice.
                    fragment.pendingItemInfo.clear()
                }
            } catch (e: Exception) {
                // An exception thrown while resolving is logged and swallowed, so the callback
                // itself does not throw.
                LogHelper.e(fragment.logTag, e)
            }
        }else if(fragment is LibraryAllShortCoursesFragment){
            if(fragment.viewModel.bookmarkShown){
                fragment.refreshCourses()
                // Resetting the flag means the refresh runs once for each time a bookmark is
                // shown.
                fragment.viewModel.bookmarkShown = false
            }
        }

    }
}
