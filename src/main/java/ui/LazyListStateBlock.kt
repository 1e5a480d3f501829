package ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine body that brings a list back to its top: it scrolls [listState] to the first item
 * with the list's animation. [completion] is the continuation of the compiled lambda this body came
 * from; a fresh launch passes null.
 */
class LazyListStateBlock(
    private val listState: LazyListState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(0)
    }
}
