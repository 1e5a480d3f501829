/*
 * Composable flow-row body that draws one SelectableChip per entry of the model's chip list, each
 * with a click callback that calls onItemClick with that chip's index.
 */
package app.journal.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import app.journal.ChipItem
import app.journal.JournalChipParentModel

@OptIn(ExperimentalLayoutApi::class)
class ChipFlowContent(val state: JournalChipParentModel, val onItemClick: (Int) -> Unit) :
    (FlowRowScope, Composer, Int) -> Unit {
    override fun invoke(flowRowScope: FlowRowScope, composer: Composer, changed: Int) {
        // When the changed flags and the composer's skipping state allow it, the whole row content
        // is skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            state.chipList.forEachIndexed { index, indexedChip ->
                val chip = indexedChip as ChipItem
                // Reuse the click callback while the handler and index stay the same
                composer.startReplaceGroup(1580117040)
                val invalid = composer.changed(onItemClick) or composer.changed(index)
                var onClick = composer.rememberedValue()
                // A fresh IndexedCallback is stored on first composition or when the handler or
                // index differs, so chip 2 keeps the same callback object across recompositions.
                if (invalid || onClick == Composer.Empty) {
                    onClick = IndexedCallback(onItemClick, index)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                SelectableChip(chip.label, chip.isSelected, false, onClick as () -> Unit, composer, 0, 4)
            }
        }
    }
}
