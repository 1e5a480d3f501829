/*
 * Emits a horizontal row holding a leading indicator, a fixed-width spacer and the message text,
 * as the body of an animated visibility block. invoke opens or reuses one layout node, sets its
 * measure policy, composition locals, key hash and modifier, emits the three children into it and
 * closes it with endNode. The startReusableNode and endNode calls must stay paired, or the
 * composer's node tree falls out of step.
 */
package app.login.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import indicator.LeadingIndicator
import app.quicksand.StyledText
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Updater
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource

class AnimatedMessageContent(
    val message: String
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    // Emits a full-width row node holding an indicator, a spacer and the message text.
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        il: Int
    ) {
        val f =
            Modifier.fillMaxWidth(1.0f).padding(
                top = dimensionResource(
                    2131166626,
                    composer
                )
            )
        val verticalAlignment = Alignment.CenterVertically
        // Children are placed left to right from the start edge and centred vertically, as in a
        // Row.
        val measurePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materialize(f)
        val constructor = ComposeUiNode.Constructor
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A new node is built only on first insertion; on recomposition the node already at this
        // position is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered value,
        // so an unchanged hash costs no node update.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // The trailing mask 7 has bits 0, 1 and 2 set, so the first three arguments use their
        // defaults.
        LeadingIndicator(null, 0.0f, 0L, composer, 0, 7)
        callComposable(composer) { Spacer(Modifier.width(androidx.compose.ui.res.dimensionResource(2131166645))) }
        val k2 =
            Modifier.padding(
                bottom = dimensionResource(
                    2131166645,
                    composer
                )
            )
        val background = colorResource(2131099847, composer)
        // The mask 114 is binary 1110010, so the arguments at zero-based positions 1, 4, 5 and 6
        // use their defaults. The colour reaches StyledText as its packed value converted to a
        // Long.
        StyledText(
            k2,
            false,
            this.message,
            background.value.toLong(),
            0,
            0,
            0,
            composer,
            0,
            114
        )
        // Closes the row node opened by startReusableNode, after all three children are emitted.
        composer.endNode()
    }
}
