/*
 * Composes an upcoming-session card: an outer full-width white column with a headline and a body
 * text, followed by an inner column holding two clickable labels. Both text strings depend on
 * whether sessionData.nspCount is 1. Each column node is built directly through the composer: it
 * is opened, created or reused, then given its measure policy, composition locals, key hash and
 * modifier, and both nodes are ended at the end. The two click lambdas wrap actions and otherKey4
 * and are remembered until their source changes.
 */
package app.callbacks4

import app.journal.ui.ActionDispatcher2
import app.journal.ui.ClickActionLambda2
import app.ui.actions.FeatureActionRunner
import app.journal.ui.MultiActionCallback
import app.ui.outline.ModifierOutline
import app.ui.outline.NodeOutline
import app.ui.outline.SpacerOutline
import app.ui.outline.StringOutline
import app.ui.text.AppTexts
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

internal class UpcomingSessionContent(
    val sessionData: TeleConsultationUpcomingSessionDisplayModel?,
    val actions: ActionDispatcher2,
    val otherKey4: MultiActionCallback
): Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Mask 0xb keeps bits 1, 2 and 4. A changed value of 2 skips while the composer is
        // skipping, while 3 or 10 survives the mask unchanged and recomposes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier: Modifier = Modifier
            val paddedModifier = ModifierOutline.withDimen(
                2131166626,
                modifier.fillMaxWidth(1.0F).padding(dimensionResource(2131166626, composer)),
                composer
            )
            val baseColor = Color.White
            val shape = RectangleShape
            // The first padding sits outside the white background and this one inside it, giving a
            // margin around the card and space around its content.
            val columnModifier = paddedModifier.background(baseColor, shape)
                .padding(dimensionResource(2131166626, composer))
            val arrangement = Arrangement.Top
            val alignment = Alignment.Start
            // Stacks children from top to bottom, aligned to the start edge.
            val measurePolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // invalidApplier throws, so a composer without an applier stops here before any node
            // is touched.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; on later passes the node already
            // at this position is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes a property only when inserting or when the value differs from the
            // stored one, so an unchanged recomposition leaves the node as it is.
            Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash follows the same rule, checked by hand against the remembered value.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeOutline.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materializedModifier, setModifier)

            // A null sessionData or any count other than 1 takes the second string. Each branch
            // has its own group key, so the two branches never share slot state.
            val text = if (sessionData?.nspCount == 1) {
                StringOutline.groupString(composer, 387104363, 2132019826, composer)
            } else {
                StringOutline.groupString(composer, 387108113, 2132019827, composer)
            }
            AppTexts.headline(null, text, 0L, 0, 0, 0, composer, 0, 61)
            SpacerOutline.spacer(2131166626, composer, modifier, composer)
            val text2 = if (sessionData?.nspCount == 1) {
                StringOutline.groupString(composer, 387117966, 2132019829, composer)
            } else {
                StringOutline.groupString(composer, 387121812, 2132019828, composer)
            }
            AppTexts.body(null, false, text2, 0L, 0, false, 0, 0, null, composer, 0, 507)
            SpacerOutline.spacer(2131166626, composer, modifier, composer)

            // Inner column holding the two action buttons
            val buttonsModifier = modifier.fillMaxWidth(1.0F).padding(dimensionResource(2131166658, composer))
            // This second node is opened before the first is ended, so the buttons column becomes
            // a child of the outer column.
            val buttonsMeasurePolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
            val buttonsKeyHash = composer.compoundKeyHash
            val buttonsLocalMap = composer.currentCompositionLocalMap
            val buttonsMaterializedModifier = composer.materialize(buttonsModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(buttonsMeasurePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(buttonsLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != buttonsKeyHash) {
                NodeOutline.setKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(buttonsMaterializedModifier, setModifier)

            val ok = stringResource(2132019519, composer)
            val okModifier = ModifierOutline.withDimen(2131166659, modifier.fillMaxWidth(1.0F), composer)
                .background(colorResource(2131099847, composer), shape)
            composer.startReplaceGroup(1540859459)
            val actionsChanged = composer.changed(actions)
            var rememberedValue = composer.rememberedValue()
            val empty = Composer.Empty
            // Recreated only when actions changes, so the clickable modifier keeps the same lambda
            // across recompositions.
            if (actionsChanged || rememberedValue == empty) {
                rememberedValue = FeatureActionRunner(actions, 4)
                composer.updateRememberedValue(rememberedValue)
            }
            val onOkClick = rememberedValue as Function0<*>
            composer.endReplaceGroup()
            // Because clickable comes before padding, the padded area around the label also
            // receives taps.
            AppTexts.body(
                okModifier.clickable(onClick = onOkClick as () -> Unit).padding(
                    horizontal = dimensionResource(2131166636, composer),
                    vertical = dimensionResource(2131166658, composer)
                ),
                true, ok, baseColor, 3, true, 0, 0, null, composer, 199728, 448
            )
            SpacerOutline.spacer(2131166626, composer, modifier, composer)

            val didNotCome = i18nString(composer)
            val didNotComeColor = colorResource(2131100684, composer)
            // This label is clipped to rounded corners and has no background of its own.
            val didNotComeModifier = modifier.fillMaxWidth(1.0F)
                .clip(RoundedCornerShape(dimensionResource(2131166659, composer)))
            composer.startReplaceGroup(1540892715)
            val callbackChanged = composer.changed(otherKey4)
            var rememberedValue2 = composer.rememberedValue()
            // Uses the same remember rule as the first label, keyed on otherKey4.
            if (callbackChanged || rememberedValue2 == empty) {
                rememberedValue2 = ClickActionLambda2(otherKey4, 1)
                composer.updateRememberedValue(rememberedValue2)
            }
            val onDidNotComeClick = rememberedValue2 as Function0<*>
            composer.endReplaceGroup()
            AppTexts.body(
                didNotComeModifier.clickable(onClick = onDidNotComeClick as () -> Unit).padding(
                    horizontal = dimensionResource(2131166636, composer),
                    vertical = dimensionResource(2131166658, composer)
                ),
                true, didNotCome, didNotComeColor, 3, true, 0, 0, null, composer, 196656, 448
            )

            // The first endNode closes the buttons column and the second closes the outer one;
            // they must match the two startReusableNode calls in reverse order.
            composer.endNode()
            composer.endNode()
        }
    }

    /**
     * Loads the second label's text from a string resource.
     */
    private fun i18nString(composer: androidx.compose.runtime.Composer): String = stringResource(2132019824, composer)
}
