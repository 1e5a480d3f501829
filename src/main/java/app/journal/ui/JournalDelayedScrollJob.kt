/*
 * Scrolls the given ScrollState forward by 50 pixels and suspends until that scroll has been
 * applied.
 */
package app.journal.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

/** Scrolls the content by 50. */
class JournalDelayedScrollJob(
    private val scrollState: ScrollState
) {
    suspend fun invoke() {
        scrollState.scrollBy(50f)
    }
}
