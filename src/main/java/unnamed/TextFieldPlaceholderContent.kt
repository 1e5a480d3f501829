package unnamed

import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.MutableState as j0_2
import androidx.compose.runtime.Composer as j_2
import androidx.compose.ui.text.input.TextFieldValue as D_2
import kotlin.jvm.functions.Function2 as p_2
import kotlin.jvm.functions.Function3 as q_2
import app.quicksand.TextComponentsKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize

class TextFieldPlaceholderContent(
    private val textState: j0_2<D_2>,
    private val placeholder: String,
) : q_2<p_2<j_2, Int, Unit>, j_2, Int, Unit> {
    override fun c(innerTextField: p_2<j_2, Int, Unit>, composer: j_2, changed: Int) {
        // When the caller gave no state for innerTextField, it is worked out here: 4 if the
        // composer reports a change, else 2.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.l(innerTextField)) 4 else 2)
        } else {
            changed
        }
        // Composition is skipped only when the masked bits read 18 and the composer allows
        // skipping.
        if ((dirty and 0x5b) == 18 && composer.s()) {
            composer.x()
        } else {
            // Outer box node
            val boxAlignment = o0.b_2.a_2.d
            val a1 = androidx.compose.ui.Modifier
            val boxMeasurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(boxAlignment, false)
            val boxKeyHash = composer.E()
            val boxLocalMap = composer.A()
            val boxModifier = composer.materialize(a1)
            val nodeFactory = M0.g_2.a_2.b_5
            // A missing applier ends composition with an exception before any node is made.
            if (composer.t() == null) {
                Th.c_2.r()
                throw NullPointerException()
            }
            composer.r()
            // A new node is created while inserting; otherwise the existing node is reused.
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = M0.g_2.a_2.f
            Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, setMeasurePolicy)
            val setLocalMap = M0.g_2.a_2.e_4
            Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
            val setCompositeKeyHash = M0.g_2.a_2.g
            // The key hash is written on insert or when the stored hash differs from the current
            // one.
            if (composer.m() || composer.g() != boxKeyHash) {
                A5.q_2.i(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
            }
            val setModifier = M0.g_2.a_2.d_4
            Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
            composer.K(584434072)
            // The placeholder row is emitted only while the field text is empty.
            if (textState.value.a_5.a.isEmpty()) {
                // Row holding the placeholder text
                val f1 = androidx.compose.foundation.layout.f_2.e(a1, 1.0f)
                val verticalAlignment = o0.b_2.a_2.k
                val rowMeasurePolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                val rowKeyHash = composer.E()
                val rowLocalMap = composer.A()
                val rowModifier = composer.materialize(f1)
                if (composer.t() == null) {
                    Th.c_2.r()
                    throw NullPointerException()
                }
                composer.r()
                if (composer.m()) {
                    composer.y(nodeFactory)
                } else {
                    composer.B()
                }
                Updater<ComposeUiNode>(composer).set(rowMeasurePolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocalMap)
                if (composer.m() || composer.g() != rowKeyHash) {
                    A5.q_2.i(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                val textModifier = androidx.compose.foundation.layout.f_2.e(a1, 1.0f)
                // Inside this branch the text is always empty, so the first pair is the one used.
                val (groupKey, colorRes) = if (textState.value.a_5.a.isEmpty()) {
                    872962164 to 2131100691
                } else {
                    872963348 to 2131100693
                }
                val g2 = A5.p_2.g(
                    composer,
                    groupKey,
                    colorRes,
                    composer,
                )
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
                composer.H()
            }
            composer.C()
            // The inner field is always drawn after the placeholder, so it lies on top of it.
            innerTextField.invoke(composer, dirty and 0xe)
            composer.H()
        }
    }
}
