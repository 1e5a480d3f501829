/*
 * Fills a ColumnScope dropdown with one DropdownMenuItem per option, in list order. Each item's
 * text is a remembered FamilyMemberTextLambda, and its click is a remembered
 * GoalsAndFamilyActionLambda of kind 0 that reports the relation and toggles expanded.
 */
package app.familymember

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda

class RelationshipDropdownContent(
    private val options: ArrayList<String>,
    private val onSelected: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, intValue: Int) {
        // Skips only when (intValue and 0x51) == 16: an intValue of 16 skips if the composer is
        // skipping, while 17 keeps bit 0 and always redraws.
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (relation in options) {
                val itemText = rememberComposableLambda(594342592, FamilyMemberTextLambda(relation), composer)
                composer.startReplaceGroup(-151511799)
                val onSelected = this.onSelected
                // The remembered click is rebuilt when the callback or this item's relation
                // changed, or on first composition when the slot holds Composer.Empty; expanded is
                // not part of the check.
                val invalid = composer.changed(onSelected) or composer.changed(relation)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = GoalsAndFamilyActionLambda(onSelected, relation, expanded, 0)
                    composer.updateRememberedValue(onClick)
                }
                val itemClick = onClick as () -> Unit
                composer.endReplaceGroup()

                // DropdownMenuItem is an ordinary composable here, so it runs through the shared
                // helper; its text is the remembered compiled-form lambda, run with the same composer.
                callComposable(composer) {
                    DropdownMenuItem(
                        text = { itemText(currentComposer, 6) },
                        onClick = itemClick,
                    )
                }
            }
        }
    }
}
