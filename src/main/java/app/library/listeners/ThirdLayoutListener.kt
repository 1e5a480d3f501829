/*
 * Sets slot 2 of the fragment's layoutReady array once the card holder's list finishes a global
 * layout, then calls tryCompleteLayout; it unregisters first, so only the first pass counts.
 */
package app.library.listeners

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CardViewHolder

class ThirdLayoutListener(
    private val holder: CardViewHolder,
    private val fragment: CollectionsFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        (holder.recyclerView as RecyclerView).viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.layoutReady[2] = true
        fragment.tryCompleteLayout()
    }
}
