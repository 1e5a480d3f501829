/*
 * Draws a question-type chooser: a full-width column with a paragraph of text, and below it a
 * sideways-scrolling row of three selectable cards for REGULAR, TODAYS_QUESTION and
 * NOTE_YOUR_THOUGHTS. The class itself is the composable body, and it emits its two layout nodes
 * straight through the Composer. Each node is opened, given a measure policy, composition locals,
 * key hash and modifier, filled with children, and then closed with endNode, the row before the
 * column. A card is shown selected when `type` equals its template, and tapping it passes that
 * template to `listener`.
 */
package app.ui.actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.dialogs.TextComponents
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.cache
import androidx.compose.runtime.callComposable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.dispatch3.NavigationAction
import app.journal.ui.ActionDispatcher
import app.library.JournalTemplates
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.materialize

class QuestionTypePicker(
    val type: JournalTemplates,
    val listener: ActionDispatcher,
    val style: NavigationAction
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val columnModifier = Modifier.fillMaxWidth(1f)
        // Builds the policy that stacks children top to bottom, aligned at the start. It is built
        // before the node opens because it is written onto the node straight after createNode or
        // useNode.
        val columnHelper = columnMeasurePolicy(
            Arrangement.Top,
            Alignment.Companion.Start,
            composer, 0
        )
        // The key hash, the current composition locals and the materialized modifier are read
        // before startReusableNode, so they belong to this call site, and then they are written
        // into the node below.
        val localComposerKey = composer.compoundKeyHash
        val intriniscSize = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(columnModifier)
        val containsKey = ComposeUiNode.Constructor
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        
        // On first composition a fresh ComposeUiNode comes from the Constructor factory. On
        // recomposition the node already in this slot is reused.
        if (composer.inserting) {
            composer.createNode(containsKey)
        } else {
            composer.useNode()
        }
    
        // Updater.set writes only on insertion or when the value differs from the last one set, so
        // an unchanged policy is not reapplied.
        Updater<ComposeUiNode>(composer).set(
            columnHelper,
            ComposeUiNode.SetMeasurePolicy
        )
        Updater<ComposeUiNode>(composer).set(
            intriniscSize,
            ComposeUiNode.SetResolvedCompositionLocals
        )
        val setValue = ComposeUiNode.SetCompositeKeyHash
        // Sets the key hash by hand with the same compare, remember and apply steps that
        // Updater.set uses.
        if (composer.inserting || composer.rememberedValue() != localComposerKey) {
            composer.updateRememberedValue(localComposerKey)
            composer.apply(localComposerKey, setValue)
        }
        Updater<ComposeUiNode>(composer).set(
            materializedModifier,
            ComposeUiNode.SetModifier
        )
        
        dimenSpacer(2131166620, composer)
        // callComposable runs the lambda as composable content with this composer, so the text
        // becomes a child of the column node.
        callComposable(composer) {
            TextComponents.ParagraphText(
                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = dimensionResource(2131166636)),
                text = stringResource(2132018386),
                color = colorResource(2131100693),
                fontSize = dimensionResource(2131167110).value.sp,
                textAlign = TextAlign.Start
            )
        }
        dimenSpacer(2131166636, composer)
        // The three cards scroll sideways when they do not fit.
        val scrollState = composer.cache(false) { ScrollState(0) }
        val wrappedModifier = Modifier.fillMaxWidth(1f).horizontalScroll(scrollState)
        
        // Row holding the three selectable question type cards
        val setLayoutDir = rowMeasurePolicy(
            Arrangement.Start,
            Alignment.Companion.Top,
            composer, 0
        )
    
        // Opens the row node the same way as the column. It reuses the node factory `containsKey`
        // and the key-hash setter `setValue`, but uses the row's start-arranged, top-aligned
        // policy.
        val cachedIntrinsic = composer.compoundKeyHash
        
        val intrinsicsKey = composer.currentCompositionLocalMap
        val modifiable = composer.materialize(wrappedModifier)
        
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        
        if (composer.inserting) {
            composer.createNode(containsKey)
        } else {
            composer.useNode()
        }
        
        Updater<ComposeUiNode>(composer).set(
            setLayoutDir,
            ComposeUiNode.SetMeasurePolicy
        )
        Updater<ComposeUiNode>(composer).set(
            intrinsicsKey,
            ComposeUiNode.SetResolvedCompositionLocals
        )
        if (composer.inserting || composer.rememberedValue() != cachedIntrinsic) {
            composer.updateRememberedValue(cachedIntrinsic)
            composer.apply(cachedIntrinsic, setValue)
        }
        Updater<ComposeUiNode>(composer).set(
            modifiable,
            ComposeUiNode.SetModifier
        )
        dimenSpacer(2131166636, composer)
        
        val title = stringResource(
            2132018381,
            composer
        )
        var aggressive = stringResource(
            2132018380,
            composer
        )
        
        // Exactly one card can be selected at a time. For example, `type` == TODAYS_QUESTION makes
        // only the second card selected.
        val selected = type == JournalTemplates.REGULAR
        // Each card's remembered click lambda sits in its own replace group with a distinct key,
        // so the three rememberedValue slots do not collide.
        composer.startReplaceGroup(1460692837)
        
        // changed(listener) is true when the dispatcher instance differs from the previous
        // composition. In that case, or on the first pass when the slot still holds
        // Composer.Empty, a new lambda is stored; otherwise the card gets the same lambda as
        // before.
        val start = composer.changed(listener)
        var tag2 = composer.rememberedValue()
        val match = Composer.Empty
        
        if (start || tag2 == match) {
            val productFile = { listener.invoke(JournalTemplates.REGULAR) }
            composer.updateRememberedValue(productFile)
            tag2 = productFile
        }
        composer.endReplaceGroup()
        
        // The first two cards pass false and a null style where the third passes `i` and `style`.
        // The final Int is handed through unchanged.
        showSelectableCard(
            
            2131231841,
            title,
            aggressive,
            false, selected, null,
            (tag2 as () -> Unit), composer,
            199680
        )
        
        dimenSpacer(2131166636, composer)
    
        val del = stringResource(
            2132018379,
            composer
        )
        val get = stringResource(
            2132018378,
            composer
        )
    
        var aggressiveChapters = type == JournalTemplates.TODAYS_QUESTION
        composer.startReplaceGroup(1460714637)
        
        val createFreshTipColor = composer.changed(listener)
        
        var tileSlotTable = composer.rememberedValue()
        // This works the same way as the first card: a new click lambda is remembered only
        // on a listener change or on the first composition.
        if (createFreshTipColor || tileSlotTable == match) {
            
            val canvasInset = { listener.invoke(JournalTemplates.TODAYS_QUESTION) }
            composer.updateRememberedValue(canvasInset)
            tileSlotTable = canvasInset
        }
        
        val product = (tileSlotTable as () -> Unit)
        composer.endReplaceGroup()
        
        showSelectableCard(
            2131231840,
            del,
            get,
            false, aggressiveChapters, null,
            product, composer,
            199680
        )
        
        dimenSpacer(2131166636, composer)
        val forcedModeText = stringResource(
            2132018383,
            composer
        )
        val modelNotLoadedCard = stringResource(
            2132018382,
            composer
        )
        // The third card follows the same selected-and-remember pattern, keyed to
        // NOTE_YOUR_THOUGHTS.
        val tab = type == JournalTemplates.NOTE_YOUR_THOUGHTS
        composer.startReplaceGroup(1460737040)
    
        val createFreshPathColor = composer.changed(listener)
            
        var substring = composer.rememberedValue()
        val i = true
        if (createFreshPathColor || substring == match) {
            substring = { listener.invoke(JournalTemplates.NOTE_YOUR_THOUGHTS) }
            composer.updateRememberedValue(substring)
        }
        
        val final_aggressive = (substring as () -> Unit)
        composer.endReplaceGroup()
        
        // Only this card receives the `style` NavigationAction and the true flag.
        showSelectableCard(
            
            2131231843,
            forcedModeText,
            modelNotLoadedCard,
            i, tab,
            style, final_aggressive, composer,
            3072
        )
        
        dimenSpacer(2131166636, composer)
        // Closes the row node, so the spacer that follows is a child of the column again.
        composer.endNode()
        
        dimenSpacer(2131166620, composer)
        // Closes the column, matching its startReusableNode. Every opened node must be closed in
        // reverse order for the slot table to stay balanced.
        composer.endNode()

    }
}

/** A gap of the dimension [res] in compiled form (the row's and the column's spacers). */
private fun dimenSpacer(res: Int, composer: Composer) = callComposable(composer) {
    // Modifier.size sets both width and height to the dimension. In the row this gives a
    // horizontal gap and in the column a vertical one, each also taking that size on the other
    // axis.
    Spacer(Modifier.size(dimensionResource(res)))
}
