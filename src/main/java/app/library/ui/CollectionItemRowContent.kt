/*
 * Renders the lazy-list entry at a given index: the item from items shown as a TopPickItem with a
 * small spacer, both inside a row layout node. The click callback given to TopPickItem is
 * remembered in the composition and rebuilt only when onItemClick changes. The flag arithmetic at
 * the top decides whether the whole entry can be skipped and which change bits are forwarded to
 * TopPickItem.
 */
package app.library.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import components.dashboard.utils.DashboardLibraryUtils
import app.actions.LibraryItemClickHandler
import androidx.compose.foundation.layout.Spacer
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import androidx.compose.ui.res.dimensionResource

class CollectionItemRowContent(
    private val items: List<LibraryCollectionItem>,
    private val isSelected: Boolean,
    private val callbacks: DashboardLibraryUtils,
    private val onItemClick: LibraryItemClickHandler,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 2 and 4 mark itemScope as unchanged or changed. The composer is asked only when the
        // caller left both bits at zero.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // Index follows the same scheme in bits 16 and 32, so a new index adds 32.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs bits 2, 16 and 128 set and bit 1 clear. With changed = 128 and nothing
        // new, dirty is 146 and the entry is skipped. If the index changed, dirty is 162, which
        // masks to 130, so the entry is redrawn.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // items[index] throws for an index outside the list, so the item count given to the
            // lazy list must match items.
            val item = items[index]
            // Keeps the bits from 2 to 64, which carry the itemScope and index states, and drops
            // bit 1 and everything above 64.
            val itemDirty = dirty and 0x7e
            composer.startReplaceGroup(-1418220478)

            // Row container node
            val modifier = Modifier
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            composer.startReplaceGroup(1003360227)
            val clickHandler = onItemClick
            // The wrapper is cached in the slot table. It is rebuilt on first composition, while
            // the slot still holds Composer.Empty, or when onItemClick compares unequal to the
            // last one.
            val invalid = composer.changed(clickHandler)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = CollectionItemCallback(clickHandler)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            // The index bits 16, 32 and 64 shift three places into 128, 256 and 512, are kept by
            // 0x380, and then 8 is added. For example, a changed index gives 32, then 256, then
            // 264.
            @Suppress("UNCHECKED_CAST")
            TopPickItem(
                item = item,
                isLocked = isSelected,
                accessCount = index,
                libraryUtils = callbacks,
                isContributionEnabled = false,
                onTopPickItemClick = onClick as (LibraryCollectionItem, Boolean, Int) -> Unit,
                composer = composer,
                changed = (itemDirty shl 3) and 0x380 or 8,
                defaults = 16
            )
            // This spacer comes before endNode, so it sits inside the row after the item.
            Spacer(
                modifier = modifier.size(dimensionResource(R.dimen._2sdp, composer)),
                composer = composer
            )
            composer.endNode()
            // Closes the replace group opened before the row. The node must end first so the two
            // nest correctly.
            composer.endReplaceGroup()
        }
    }
}
