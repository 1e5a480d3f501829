/*
 * Fills a lazy column with one header item, which shows the heading, subheadings, current
 * selection and date, followed by one row per element of itemList. The key, content-type and
 * row-content lambdas are all built over the same itemList, so they index into it consistently.
 */
package app.journal.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.ArrayList

internal class ThoughtRecordListBuilder(
    private val itemList: SnapshotStateList<*>,
    private val headerText: String,
    private val subHeaderTextList: ArrayList<String>,
    private val selectedItem: () -> Any?,
    private val userEnteredDate: String,
    private val onItemClick: ThinkingStyleToggleHandler,
    private val onItemSelect: ItemToggleHandler,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            GoalFragment(
                headerText = headerText,
                subHeaderTextList = subHeaderTextList,
                selectedItem = { selectedItem() },
                userEnteredDate=userEnteredDate
            )
        }

        val keyGenerator = ItemKeyGenerator()
        val keys = MultiIndexLambda(0, keyGenerator, itemList)
        val itemContent = ComposeItemLambda(itemList, onItemClick, onItemSelect, 0)
        // The count is read once, when the list is built. Keys must be non-null, because `!!`
        // throws on a null key, and unique within the list, as lazy lists require.
        lazyColumn.items(count = itemList.size, key = { index -> keys(index)!! }, contentType = NoOpIndexLambda(0, itemList), itemContent = { index -> itemContent(this, index) })
    }
}
