/*
 * Returns the highest visible item index seen so far: each call takes the largest visible index,
 * or 0 when none is visible, and only ever raises the shared IntRef.
 */
package app.insights

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

class MaxIndexProvider(
    private val state: LazyListState,
    private val maxIndexRef: Ref.IntRef,
) : Function0<Int> {
    override fun invoke(): Int {
        val lastVisible = state.layoutInfo.visibleItemsInfo.maxByOrNull { it.index }?.index ?: 0
        if (lastVisible > maxIndexRef.element) {
            maxIndexRef.element = lastVisible
        }
        return maxIndexRef.element
    }
}
