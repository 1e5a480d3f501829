/*
 * Renders the string chip at a given index: a row layout node holding a TextChip followed by a
 * spacer. A chip shows as selected when its text equals selectedValue. A tap goes through
 * ItemSelectHandler, which scrolls listState back to the first item and reports the value to
 * onSelect.
 */
package app.library.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.common.SelectionCallback
import androidx.compose.foundation.layout.Spacer
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.res.dimensionResource

class StringItemRowContent(
    private val items: List<String>,
    private val selectedValue: String,
    private val scope: CoroutineScope,
    private val onSelect: SelectionCallback,
    private val listState: LazyListState,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The change bits for lazyItemScope (2 or 4) and index (16 or 32) are asked of the
        // composer only when the caller left them at zero.
        val dirty = if ((changed and 6) == 0) {
            (if (composer.changed(lazyItemScope)) 4 else 2) or changed
        } else {
            changed
        }
        val fullDirty = if ((changed and 0x30) == 0) {
            dirty or (if (composer.changed(index)) 32 else 16)
        } else {
            dirty
        }
        // With both parameters unchanged and bit 128 from the caller, fullDirty masks to 146 and
        // the chip is skipped when allowed. A changed parameter or the force bit redraws it.
        if ((fullDirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // items[index] throws for an index outside the list.
            val value = items[index]
            composer.startReplaceGroup(1516750637)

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

            TextChip(
                text = value,
                isSelected = value == selectedValue,
                onClick = ItemSelectHandler(scope, onSelect, listState),
                composer = composer,
                changed = 0
            )
            // This spacer sits inside the row node after the chip and keeps neighbouring chips
            // apart.
            Spacer(
                modifier = modifier.size(dimensionResource(2131166658, composer)),
                composer = composer
            )
            composer.endNode()
            composer.endReplaceGroup()
        }
    }
}
