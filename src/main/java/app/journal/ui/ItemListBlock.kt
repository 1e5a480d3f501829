/*
 * Item content for a lazy list: Compose passes the item scope, the index, the composer and changed
 * flags, and it draws ExpandableParentItem for items[index]. The select and delete callbacks are
 * bound to the index and kept in remember slots. Recompositions reuse the same callback objects
 * until the callback or the index changes.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import app.journal.JournalChipParentModel

class ItemListBlock(
    private val items: List<JournalChipParentModel>,
    private val onSelect: (Int) -> Unit,
    private val onDelete: (Int, Int) -> Unit
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        var item = (index as Number).toInt()
        composer as Composer
        var val0 = (changed as Number).toInt()
        // Bits 6 describe the scope and bits 0x30 describe the index. When the caller left them
        // unset, they are filled from composer.changed: 4 or 32 mean changed, 2 or 16 mean
        // unchanged.
        if ((val0 and 6) == 0) {
            val0 = val0 or if (composer.changed(scope)) 4 else 2
        }
        if ((val0 and 0x30) == 0) {
            val0 = val0 or if (composer.changed(item)) 32 else 16
        }
        // Drawing is skipped only when the masked flags equal 146 and the composer is skipping. An
        // index outside items throws at the lookup below.
        if ((val0 and 0x93) != 146 || !composer.skipping) {
            val journalEntry = items[item]
            composer.startReplaceableGroup(1861866921)
            composer.startReplaceableGroup(-1186862909)
            val changed1 = composer.changed(onSelect)
            val this_ = onSelect
            // The callbacks are rebuilt when the receiver or the item index changes
            val val1 = changed1 or ((val0 and 0x70 xor 0x30) > 32 && composer.changed(item) || (val0 and 0x30) == 32)
            var rememberedValue = composer.rememberedValue()
            // A new IndexedCallback is stored when onSelect changed, when the index bits equal 32,
            // or when nothing is remembered yet.
            if (val1 || rememberedValue == Composer.Empty) {
                rememberedValue = IndexedCallback(this_, item)
                composer.updateRememberedValue(rememberedValue)
            }
            val p1 = rememberedValue as () -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1186859336)
            val changed2 = composer.changed(onDelete)
            val this_1 = onDelete
            val val2 = changed2 or ((val0 and 0x70 xor 0x30) > 32 && composer.changed(item) || (val0 and 0x30) == 32)
            rememberedValue = composer.rememberedValue()
            if (val2 || rememberedValue == Composer.Empty) {
                rememberedValue = ValueForwarder(this_1, item)
                composer.updateRememberedValue(rememberedValue)
            }
            val p2 = rememberedValue as (Int) -> Unit
            composer.endReplaceableGroup()
            ExpandableParentItem(journalEntry, p1, p2, composer, 8)
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
