package app.journal.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Effect run once when a journal entry destination enters composition; [kind] picks the screen.
 * Kind 2 (the question entry screen) has nothing to load on entry.
 */
class ScreenEntryEffect(
    private val kind: Int,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> Unit
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
