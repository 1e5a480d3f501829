/*
 * When the carousel stops scrolling, stores the selected page index on the fragment. If the index
 * changed, fades the label and caption text over to that page. OffsetSnapHelper decides which
 * child counts as selected. TextFadeListener and TextSwapListener act when the fade-outs end.
 */
package app.callbacks2

import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.utils.LogHelper

class CarouselScrollListener(val fragment: PagerFragment, val snapHelper: OffsetSnapHelper): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val previousIndex = fragment.selectedIndex
            val layoutManager = recyclerView.layoutManager
            // With no layout manager or no snap view the index becomes -1, which still counts as a
            // change from any valid index.
            fragment.selectedIndex = if (layoutManager != null) {
                snapHelper.findSnapView(layoutManager)?.run { layoutManager.getPosition(this) } ?: -1
            } else -1
            val selectedIndex = fragment.selectedIndex
            if (previousIndex != selectedIndex) {
                try {
                    // Without a binding the animation is skipped, but selectedIndex has already
                    // been updated.
                    val bindingLocal = fragment.binding ?: return
                    val pathIn = bindingLocal.caption
                    val pathOut = bindingLocal.label
                    val animatorOut = ObjectAnimator.ofFloat(pathOut, "alpha", 1f, 0f)
                    val listener = TextFadeListener(fragment, bindingLocal, animatorOut, selectedIndex)
                    val animatorSubIn = ObjectAnimator.ofFloat(pathIn, "alpha", 1f, 0f)
                    // This fade-in is not started here. TextSwapListener starts it once
                    // animatorSubIn has finished fading the caption out.
                    val animatorSubOut = ObjectAnimator.ofFloat(pathIn, "alpha", 0f, 1f)
                    animatorOut.duration = 350L
                    animatorSubIn.duration = 350L
                    animatorSubOut.duration = 350L
                    animatorOut.addListener(listener)
                    animatorSubIn.addListener(TextSwapListener(fragment, bindingLocal,
                            animatorSubOut, animatorSubIn, selectedIndex))
                    // Both fade-outs start together and last 350 ms each.
                    animatorOut.start()
                    animatorSubIn.start()
                } catch (e: Exception) { LogHelper.e(fragment.logTag, e) }
            }
        }
    }
}
