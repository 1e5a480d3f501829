/*
 * Sets slot 0 of the fragment's layoutReady array once the course holder's list finishes a global
 * layout, then calls tryCompleteLayout; it unregisters itself first, so only the first pass
 * counts.
 */
package app.library.listeners

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CourseViewHolder

class FirstLayoutListener(
    private val holder: CourseViewHolder,
    private val fragment: CollectionsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        (holder.recyclerView as RecyclerView).viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.layoutReady[0] = true
        fragment.tryCompleteLayout()
    }
}
