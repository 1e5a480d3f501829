/*
 * Supplies the decoration content for a text field. It emits a start-aligned Box, adds a
 * full-width placeholder row only while the shared text state is empty, and then composes the
 * inner text field. Nodes are emitted straight through the Composer. Each one is started as a
 * reusable node, then created or reused, then given its measure policy, composition locals, key
 * hash and modifier, and then ended. Every startReusableNode must pair with endNode, and every
 * startReplaceGroup with endReplaceGroup, or the slot table goes out of step.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import app.quicksand.TextComponentsKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import app.ui.outline.NodeOutline

class TextFieldPlaceholderContent(
    private val textState: MutableState<TextFieldValue>,
    private val placeholder: String,
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        // When the caller passes no bits for innerTextField (changed and 0xe is 0), they are
        // worked out here: 4 if the composer sees a changed lambda, 2 if not. For example, changed
        // = 0 with an unchanged lambda gives dirty = 2.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(innerTextField)) 4 else 2)
        } else {
            changed
        }
        // The body is skipped only when dirty masked with 0x5b equals exactly 18 and the composer
        // allows skipping. For example, dirty = 2 masks to 2, not 18, so the content is emitted
        // again.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Outer box node
            val boxAlignment = Alignment.CenterStart
            val a1 = androidx.compose.ui.Modifier
            val boxMeasurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(boxAlignment, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxModifier = composer.materialize(a1)
            val nodeFactory = ComposeUiNode.Constructor
            // With no applier, invalidApplier runs and the call ends in a NullPointerException, so
            // no node is started without an applier.
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // During the first composition, a new node is built from the ComposeUiNode
            // constructor. On recomposition, the node already at this position is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only for a new node, or when the remembered value differs
            // from the current hash.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                NodeOutline.setKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
            // This replace group wraps the conditional placeholder, so adding or removing it stays
            // inside one group.
            composer.startReplaceGroup(584434072)
            // The placeholder row exists only while the text is empty. After the first character
            // it is dropped at the next recomposition.
            if (textState.value.text.isEmpty()) {
                // Row holding the placeholder text
                val f1 = a1.fillMaxWidth(1.0f)
                val verticalAlignment = Alignment.CenterVertically
                val rowMeasurePolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowModifier = composer.materialize(f1)
                if (composer.applier == null) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowMeasurePolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    NodeOutline.setKeyHash(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                val textModifier = a1.fillMaxWidth(1.0f)
                // The group key and the colour resource are chosen as a pair, so each colour
                // lookup sits in its own replace group.
                val (groupKey, colorRes) = if (textState.value.text.isEmpty()) {
                    872962164 to 2131100691
                } else {
                    872963348 to 2131100693
                }
                composer.startReplaceGroup(groupKey)
                // colorResource returns a Color, and its packed value is passed on as a Long.
                val g2 = colorResource(colorRes, composer, 0).value.toLong()
                composer.endReplaceGroup()
                // The placeholder string is drawn by SubtitleText at full row width in the colour
                // looked up above.
                TextComponentsKt.SubtitleText(
                    textModifier,
                    false,
                    placeholder,
                    g2,
                    3,
                    false,
                    0,
                    0,
                    composer,
                    6,
                    226,
                )
                // This closes the row node only. The outer box stays open until the inner text
                // field has been emitted.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Only the innerTextField bits of dirty are passed on. The inner field is composed
            // after the placeholder inside the same box, so it is drawn above it.
            innerTextField.invoke(composer, dirty and 0xe)
            // This closes the outer box node opened before the replace group.
            composer.endNode()
        }
    }
}
