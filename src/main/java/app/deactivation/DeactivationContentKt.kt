/*
 * Builds a full-width Compose row directly through the low-level composer: a small filled circle
 * in a colour resource, a gap, then a weighted box that holds the caller's content. Each of the
 * two layout nodes goes through the same steps: start a reusable node, create or reuse it, then
 * set its measure policy, composition locals, key hash and modifier. A restart group wraps the
 * whole body, so an unchanged content lambda lets the call be skipped. The recorded scope re-runs
 * showContent with the same lambda when it is invalidated.
 */
package app.deactivation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize

// Draws a small coloured marker and a spacer, then places the given content in the remaining space.
fun showContent(content: ComposableLambda, composer: Composer, changed: Int) {
    var i = changed
    // This group key pairs with endRestartGroup at the end, and both branches reach that call, so
    // the group stays balanced.
    val composerImpl = composer.startRestartGroup(-1317852506)
    // The bits under mask 14 carry the state of the content parameter. When they are 0 the caller
    // passed no information, so the composer compares content itself and records 4 for changed or
    // 2 for unchanged.
    if ((i and 14) == 0) {
        i = (if (composerImpl.changed(content)) 4 else 2) or i
    }

    // Mask 11 covers the force bit and the content bits. A value of exactly 2 means content is
    // unchanged and not forced, so while the composer is skipping the body is bypassed.
    if ((i and 11) != 2 || !composerImpl.skipping) {
        val color = colorResource(2131100693, composerImpl)
        val composeNodeSetter = Modifier
        val content2 = composeNodeSetter.fillMaxWidth(1.0f)
        val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composerImpl, 0)
        val fontFamilyResolverProvider = composerImpl.compoundKeyHash
        val localsProvider = composerImpl.currentCompositionLocalMap
        val combineModifierList = composerImpl.materialize(content2)
        val content3 = ComposeUiNode.Constructor
        composerImpl.startReusableNode()
        // Inserting means this position is being composed for the first time, so a fresh node is
        // built; on recomposition the existing node is reused.
        if (composerImpl.inserting) {
            composerImpl.createNode(content3)
        } else {
            composerImpl.useNode()
        }

        Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(localsProvider, ComposeUiNode.SetResolvedCompositionLocals)
        val generator2 = ComposeUiNode.SetCompositeKeyHash
        // The key hash is kept as a remembered value, so its setter runs only on first insertion
        // or when the hash differs.
        if (composerImpl.inserting || composerImpl.rememberedValue() != fontFamilyResolverProvider) {
            composerImpl.updateRememberedValue(fontFamilyResolverProvider)
            composerImpl.apply(fontFamilyResolverProvider, generator2)
        }

        Updater<ComposeUiNode>(composerImpl).set(combineModifierList, ComposeUiNode.SetModifier)
        val rowScope = RowScopeInstance
        val f = composeNodeSetter
        // The dot is pushed down by one dimension, sized by another, clipped to a circle and then
        // filled. Because clip comes before background, the fill is circular even though
        // RectangleShape is passed.
        Spacer(f.padding(top = dimensionResource(2131166658, composerImpl)).size(dimensionResource(2131166645, composerImpl)).clip(CircleShape).background(color, RectangleShape), composerImpl)
        // This horizontal gap reuses the dimension that sets the dot's top padding.
        Spacer(f.size(dimensionResource(2131166658, composerImpl)), composerImpl)
        // With weight 1 and fill set to true, the box takes all the width left after the two
        // spacers.
        val modi = with(rowScope) { f.weight(1f, true) }
        val compose = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val hash2 = composerImpl.compoundKeyHash
        val locals2 = composerImpl.currentCompositionLocalMap
        val combineModifierList2 = composerImpl.materialize(modi)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(content3)
        } else {
            composerImpl.useNode()
        }

        Updater<ComposeUiNode>(composerImpl).set(compose, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(locals2, ComposeUiNode.SetResolvedCompositionLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != hash2) {
            composerImpl.updateRememberedValue(hash2)
            composerImpl.apply(hash2, generator2)
        }

        Updater<ComposeUiNode>(composerImpl).set(combineModifierList2, ComposeUiNode.SetModifier)
        // Only content's own bits (mask 14) are passed on, so the lambda can tell whether it
        // changed.
        content.invoke(composerImpl, i and 14)
        // Ends the box, then the row.
        composerImpl.endNode()
        composerImpl.endNode()
    } else {
        composerImpl.skipToGroupEnd()
    }

    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // On recomposition the call repeats with the lowest bit set, which forces the body to run
        // instead of skipping.
        scope.updateScope { c, _ -> showContent(content, c, updateChangedFlags(changed or 1)) }
    }
}
