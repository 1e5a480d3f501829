package app.ui.goals

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize

object ComposableLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0xb equal 2 with a skipping composer means inputs unchanged, so the whole group is
        // skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val boxModifier = androidx.compose.foundation.a_2.b(
                A5.o_2.a(
                    2131166620,
                    androidx.compose.foundation.layout.f_2.s(
                        androidx.compose.foundation.layout.f_2.g(
                            androidx.compose.ui.f_2.a_2.a,
                            dimensionResource(2131165809, composer)
                        ),
                        dimensionResource(2131165187, composer)
                    ),
                    composer
                ),
                colorResource(2131100684, composer),
                v0.O_2.a
            )
            // Box layout node: measure policy, composition locals, key hash and modifier, then its child.
            val measurePolicy = I.h_2.e(o0.b_2.a_2.e, false)
            // Read before the node starts so the hash written below belongs to this position.
            val compositeKeyHash = composer.compoundKeyHash
            val compositionLocalMap = composer.currentCompositionLocalMap
            val modifier = composer.materialize(boxModifier)
            M0.g_2.u.javaClass
            val factory = M0.g_2.a_2.b_5
            // A missing applier cannot host a layout node.
            if (composer.applier == null) {
                Th.c_2.r()
            }
            // The node must be created on first composition or reused on recomposition; start and
            // endNode bracket every write in between.
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(measurePolicy, M0.g_2.a_2.f)
            Updater<ComposeUiNode>(composer).set(compositionLocalMap, M0.g_2.a_2.e_4)
            val setCompositeKeyHash = M0.g_2.a_2.g
            // The key hash is rewritten only when inserting or when the remembered value differs,
            // avoiding redundant writes.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                A5.q_2.i(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    setCompositeKeyHash
                )
            }
            Updater<ComposeUiNode>(composer).set(modifier, M0.g_2.a_2.d_4)
            // The child is emitted inside the node before endNode closes it.
            app.dialogs.J_2.b(0, 0.0f, 0.0f, 0L, 0, composer, 0, 31)
            composer.endNode()
        }
    }
}
