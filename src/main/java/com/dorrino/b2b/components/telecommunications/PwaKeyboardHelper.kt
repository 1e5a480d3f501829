/*
 * Moves a view up by the keyboard's height inside a ConstraintLayout, working out that height from
 * the heights it is fed. setCurrentHeight tracks the largest and smallest heights seen, on a
 * background coroutine. On each new minimum it switches to the main thread and calls adjustLayout.
 * That sets targetId's bottom margin to the difference between the two heights.
 */
package com.dorrino.b2b.components.telecommunications

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PwaKeyboardHelper(
    val layout: ConstraintLayout?,
    val targetId: Int,
) {
    @JvmField var currentHeight: Int = 0
    /**
     * Starts at Int.MAX_VALUE so that the first reported height always becomes the minimum and
     * triggers an adjustment.
     */
    var minHeight: Int = Int.MAX_VALUE
    var heightJob: Job? = null
    var adjusting: Boolean = false

    /**
     * Clones the current constraints, changes only the target's bottom margin, and applies them
     * back. Passing false resets the margin to 0. With a null layout, only adjusting is set.
     */
    fun adjustLayout(open: Boolean) {
        adjusting = true
        layout?.let {
            val set = ConstraintSet()
            set.clone(it)
            // Largest minus smallest observed height is the keyboard's height
            val offset = if (open) Math.max(
                currentHeight - minHeight,
                0
            ) else 0
            set.getConstraint(targetId).layout.bottomMargin = offset
            set.applyTo(it)
        }
    }

    fun setCurrentHeight(height: Int) {
        // Cancels the job from the previous call before launching a new one.
        heightJob?.cancel(null)
        heightJob =
            CoroutineScope(Dispatchers.Default).launch {
                currentHeight = maxOf(currentHeight, height)
                // For example, with heights of 1800 then 1100, the first call sets both the
                // maximum and the minimum to 1800 and the margin to 0. The second call lowers the
                // minimum to 1100, so the margin becomes 700.
                if (height < minHeight) {
                    minHeight = height
                    withContext(Dispatchers.Main) {
                        adjustLayout(true)
                    }
                }
            }
    }
}
