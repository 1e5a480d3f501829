/*
 * Supplies the content of a dialog card as a ColumnScope composable: a full-width white column
 * holding a header image, a title, a subtitle and then the call-to-action controls chosen by the
 * CtaButton subtype. The column is built by hand against the Composer, so node creation, property
 * updates and group starts and ends must stay paired and in this order. CardWrapper creates one of
 * these from its own fields and hands it to Card as the content slot.
 */
package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.ui.model.CtaButton

/**
 * Holds every value the body reads, so the instance can be passed around as a plain function. The
 * padding field sets the header image's height, and the Long colour fields go unchanged to the
 * text components.
 */
class CardContent(
    val padding: Dp,
    val painter: Painter,
    val imageDescription: String,
    val title: String,
    val titleColor: Long,
    val titleTextColor: Long,
    val subtitle: String,
    val subtitleColor: Long,
    val subtitleTextColor: Long,
    val action: CtaButton
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // When the masked changed flags equal 16 and the composer is skipping, the previous
        // content is kept by jumping to the end of the group instead of emitting the children
        // again.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth().background(Color.White, RectangleShape)

            // Expanded Column(modifier) { ... }
            p2.startReplaceableGroup(-483455358)
            // Children are stacked from the top and aligned to the start edge.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p2, 6)
            p2.startReplaceableGroup(-1323940314)
            val compositeKeyHash = p2.compoundKeyHash
            val localMap = p2.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializedModifier = p2.materialize(modifier)
            // Nodes can only be emitted through an Applier; without one, composition stops here
            // before any node is created.
            if (p2.applier !is Applier<*>) {
                invalidApplier()
            }
            p2.startReusableNode()
            // A first composition creates a new layout node, and later ones reuse the node already
            // in this slot. The Updater calls below then touch only the properties whose values
            // changed.
            if (p2.inserting) {
                p2.createNode(factory)
            } else {
                p2.useNode()
            }
            Updater<ComposeUiNode>(p2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p2).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is remembered in the slot table and pushed to the node only on
            // insertion or when it differs, so the node is not updated on every recomposition.
            if (p2.inserting || p2.rememberedValue() != compositeKeyHash) {
                p2.updateRememberedValue(compositeKeyHash)
                p2.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(p2).set(materializedModifier, ComposeUiNode.SetModifier)
            p2.startReplaceableGroup(2058660585)

            // The painter is drawn with ContentScale.None, so it keeps its intrinsic size inside a
            // full-width box whose height is the padding field.
            Image(
                painter,
                imageDescription,
                Modifier.height(padding).fillMaxWidth(),
                null,
                ContentScale.None,
                0.0f,
                null,
                p2,
                24584,
                104
            )
            // The title: bold, in its packed colour and text size.
            TextComponents.MultiLineText(
                Modifier
                    .padding(horizontal = dimensionResource(2131166626, p2))
                    .padding(top = dimensionResource(2131166626, p2)),
                title,
                titleColor,
                titleTextColor,
                0,
                0,
                0,
                null,
                0L,
                null,
                p2,
                0,
                1008
            )
            // The subtitle shares the title's horizontal inset and adds a bottom inset of the same
            // size, which separates it from the action area below.
            TextComponents.ParagraphText(
                Modifier
                    .padding(horizontal = dimensionResource(2131166626, p2))
                    .padding(
                        top = dimensionResource(2131166658, p2),
                        bottom = dimensionResource(2131166626, p2)
                    ),
                subtitle,
                subtitleColor,
                subtitleTextColor,
                0,
                0,
                0,
                null,
                null,
                null,
                0L,
                0L,
                p2,
                0,
                0,
                4080
            )

            // Each subtype gets its own group key. Switching the action type, for example from
            // SingleCtaButton to TwoCtaColumn, therefore replaces the slots instead of reusing the
            // previous button's state.
            when (val action = this.action) {
                is CtaButton.SingleCtaButton -> {
                    p2.startReplaceableGroup(2130278491)
                    ActionButton(action, p2, 0)
                    p2.endReplaceableGroup()
                }

                is CtaButton.TwoCtaWithSecondCtaBackgroundButton -> {
                    p2.startReplaceableGroup(2130282008)
                    DialogButtons(action, p2, 0)
                    p2.endReplaceableGroup()
                }

                is CtaButton.TwoCtaColumn -> {
                    p2.startReplaceableGroup(2130284702)
                    MessageContent(action, p2, 0)
                    p2.endReplaceableGroup()
                }

                else -> {
                    // This branch still closes the group it opened before throwing, so the group
                    // nesting stays balanced.
                    p2.startReplaceableGroup(2130276195)
                    p2.endReplaceableGroup()
                    throw NoWhenBranchMatchedException()
                }
            }

            // These four calls close, innermost first, the content group, the layout node and the
            // two outer groups opened at the start. Removing or reordering any of them unbalances
            // the composition.
            p2.endReplaceableGroup()
            p2.endNode()
            p2.endReplaceableGroup()
            p2.endReplaceableGroup()
        }
    }
}
