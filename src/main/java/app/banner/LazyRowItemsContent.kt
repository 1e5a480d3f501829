/*
 * Supplies the content block of a lazy list. When invoked, it registers one item slot per element
 * of items. Each slot pairs a content-type function with a cell builder that receives the same
 * list and all six callbacks.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import lambdas.ListItemLambda
import androidx.compose.foundation.lazy.items

class LazyRowItemsContent(
    val items: ArrayList<*>,
    val onLeadingAction: () -> Unit,
    val onTrailingAction: () -> Unit,
    val onItemClick: (Any?) -> Unit,
    val onItemBookmarkClick: (Any?) -> Unit,
    val onItemExpand: (Any?) -> Unit,
    val onItemCollapse: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The size is read on each invocation, so the slot count matches the list as it stands
        // when the scope is built.
        val size = items.size
        val contentType = ListItemLambda(items, 8)
        val cellBuilder = CountCellBuilder(items, onLeadingAction, onTrailingAction, onItemClick, onItemBookmarkClick, onItemExpand, onItemCollapse)
        lazyRow.items(
            count = size,
            contentType = contentType,
            itemContent = composableLambdaInstance(-1091073711, true, cellBuilder)
        )
    }
}
