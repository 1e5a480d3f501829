package app.journal.ui

import androidx.compose.foundation.ScrollState

/** Scrolls the content by 50. */
class JournalDelayedScrollJob(
    private val scrollState: ScrollState
) {
    suspend fun invoke() {
        // Scrolls by 50 pixels through the helper.
        A9.b_2.C(scrollState, 50f)
    }
}
