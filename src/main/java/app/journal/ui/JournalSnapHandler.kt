/*
 * Fling handler that does not let the fling coast; instead it launches a job that scrolls to the
 * stored item offset nearest the current position. The untyped fields are cast differently for
 * each use: owner is a ScrollState for flinging, a parent handler for descriptor matching, and a
 * ConstraintLayout for the binding root.
 */
package app.journal.ui

import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kotlinx.serialization.descriptors.SerialDescriptor
import app.journal2.JournalLearnMoreState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Snaps flings to the item offset nearest the current scroll position; also holds a view binding root
 * and a chain of descriptors.
 */
class JournalSnapHandler(
    val owner: Any?,
    val offsets: Any?,
    val scope: Any?,
    val state: Any?,
    val kind: Int,
) : FlingBehavior, ViewBinding {

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        val currentOffset = (owner as ScrollState).value
        val itemOffsets = offsets as IntArray
        // Ties go to the earlier offset. For example, value 130 with offsets [0, 100, 250] picks
        // 100, and an empty array gives null, so no scroll starts.
        val nearestOffset = itemOffsets.minByOrNull { offset -> kotlin.math.abs(offset - currentOffset) }

        nearestOffset?.let { targetOffset ->
            val job = LearnMoreFlingScrollJob(
                learnMoreState = state as JournalLearnMoreState,
                itemOffsets = offsets as IntArray,
                targetOffset = targetOffset,
                scrollState = owner as ScrollState,
            )
            (scope as CoroutineScope).launch {
                job.run(this)
            }
        }
        // The whole velocity is returned as unconsumed because the scroll runs in the launched
        // job, not in this ScrollScope.
        return initialVelocity
    }

    fun matchesDescriptor(descriptor: SerialDescriptor): Boolean =
        offsets == descriptor || (owner as JournalSnapHandler?)?.matchesDescriptor(descriptor) == true

    override fun getRoot(): View = owner as ConstraintLayout
}
