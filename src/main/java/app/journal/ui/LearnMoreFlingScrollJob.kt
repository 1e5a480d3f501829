package app.journal.ui

import app.journal2.JournalLearnMoreState
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the learn-more list to the given offset and updates the page state.
 */
class LearnMoreFlingScrollJob(
    val learnMoreState: JournalLearnMoreState,
    val itemOffsets: IntArray,
    val targetOffset: Int,
    val scrollState: ScrollState,
) {
    /**
     * Page is set before the animation, so indexOf gives -1 if targetOffset is not one of
     * itemOffsets; progress is updated only after the scroll finishes.
     */
    suspend fun run(scope: CoroutineScope) {
        learnMoreState.updatePage(itemOffsets.indexOf(targetOffset))
        scrollState.animateScrollTo(targetOffset)
        learnMoreState.mutableProgress.floatValue = targetOffset.toFloat()
    }
}
