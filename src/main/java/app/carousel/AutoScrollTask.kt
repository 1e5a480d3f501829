/*
 * Timer job that advances the carousel one card per tick, sharing scrollPosition with the fragment
 * and smooth-scrolling the bound RecyclerView to it.
 */
package app.carousel

import androidx.recyclerview.widget.RecyclerView
import app.binding.CarouselBinding
import com.dorrino.b2b.utils.LogHelper
import java.util.TimerTask

class AutoScrollTask(private val fragment: CarouselFragment, private val binding: CarouselBinding) : TimerTask() {
    override fun run() {
        with(fragment) {
            try {
                if (isAdded && isResumed) {
                    // Cycle through the four carousel cards
                    if (++scrollPosition > 3)
                        // Example: from position 3 the increment gives 4, so it wraps back to 0.
                        scrollPosition = 0
                    (binding.recyclerView as RecyclerView).smoothScrollToPosition(scrollPosition)
                }
            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
            }
        }
    }

}
