/*
 * Sets slot 1 of the fragment's layoutReady array once the progress binding's caption, cast to
 * RecyclerView, finishes a global layout, then calls tryCompleteLayout; it unregisters itself
 * first, so only the first pass counts.
 */
package app.library.listeners

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ProgressScreenBinding

class SecondLayoutListener(
    private val holder: ProgressScreenBinding,
    private val fragment: CollectionsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        (holder.caption as RecyclerView).viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.layoutReady[1] = true
        fragment.tryCompleteLayout()
    }
}
