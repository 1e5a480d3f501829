package app.callbacks4

import app.journal.ui.ActionDispatcher2
import app.journal.ui.ClickActionLambda2
import app.ui.actions.FeatureActionRunner
import app.ui.actions.MultiActionCallback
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

/**
 * Composable body for the upcoming-session card: a padded column with headline, body text and two
 * clickable actions.
 */
class UpcomingSessionContent(
    val sessionData: TeleConsultationUpcomingSessionDisplayModel?,
    val actions: ActionDispatcher2,
    val otherKey4: MultiActionCallback
): Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Bit pattern 2 in the low bits means the parameters are unchanged; if the composer also
        // allows skipping, the whole group is skipped.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.x()
        } else {
            val modifier = androidx.compose.ui.f_2.a_2.a
            val paddedModifier = ModifierOutline.withDimen(
                2131166626,
                androidx.compose.foundation.layout.e_2.f(
                    androidx.compose.foundation.layout.f_2.e(modifier, 1.0F),
                    dimensionResource(2131166626, composer)
                ),
                composer
            )
            val baseColor = androidx.compose.ui.graphics.Color.d
            val shape = v0.O_2.a
            val columnModifier = androidx.compose.foundation.layout.e_2.f(
                androidx.compose.foundation.a_2.b(paddedModifier, baseColor, shape),
                dimensionResource(2131166626, composer)
            )
            val arrangement = I.b_2.c
            val alignment = o0.b_2.a_2.m
            val measurePolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
            val keyHash = composer.E()
            val localMap = composer.A()
            val materializedModifier = composer.materialize(columnModifier)
            val nodeFactory = M0.g_2.a_2.b_5
            // Nodes can only be emitted inside an applier; a null applier aborts here instead of
            // building a detached node.
            if (composer.t() == null) {
                Th.c_2.r()
                throw NullPointerException()
            }
            composer.r()
            // When inserting, a new node is created from the factory; otherwise the existing node
            // is reused and only updated below.
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = M0.g_2.a_2.f
            Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
            val setLocalMap = M0.g_2.a_2.e_4
            Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
            val setKeyHash = M0.g_2.a_2.g
            // The key hash is written only on insert or when it differs from the stored one, which
            // avoids needless slot writes on recomposition.
            if (composer.m() || composer.g() != keyHash) {
                NodeOutline.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = M0.g_2.a_2.d_4
            Updater<ComposeUiNode>(composer).set(materializedModifier, setModifier)

            // A count of exactly one picks the singular strings; a null session or any other count
            // falls to the plural ones.
            val text = if (sessionData?.getNspCount() == 1) {
                StringOutline.groupString(composer, 387104363, 2132019826, composer)
            } else {
                StringOutline.groupString(composer, 387108113, 2132019827, composer)
            }
            AppTexts.headline(null, text, 0L, 0, 0, 0, composer, 0, 61)
            SpacerOutline.spacer(2131166626, composer, modifier, composer)
            val text2 = if (sessionData?.getNspCount() == 1) {
                StringOutline.groupString(composer, 387117966, 2132019829, composer)
            } else {
                StringOutline.groupString(composer, 387121812, 2132019828, composer)
            }
            AppTexts.body(null, false, text2, 0L, 0, false, 0, 0, null, composer, 0, 507)
            SpacerOutline.spacer(2131166626, composer, modifier, composer)

            // Inner column holding the two action buttons
            val buttonsModifier = androidx.compose.foundation.layout.e_2.f(
                androidx.compose.foundation.layout.f_2.e(modifier, 1.0F),
                dimensionResource(2131166658, composer)
            )
            // The button column repeats the node-emission steps of the outer column with its own
            // policy, locals and modifier.
            val buttonsMeasurePolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
            val buttonsKeyHash = composer.E()
            val buttonsLocalMap = composer.A()
            val buttonsMaterializedModifier = composer.materialize(buttonsModifier)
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
            Updater<ComposeUiNode>(composer).set(buttonsMeasurePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(buttonsLocalMap, setLocalMap)
            if (composer.m() || composer.g() != buttonsKeyHash) {
                NodeOutline.setKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(buttonsMaterializedModifier, setModifier)

            val ok = stringResource(2132019519, composer)
            val okModifier = androidx.compose.foundation.a_2.b(
                ModifierOutline.withDimen(2131166659, androidx.compose.foundation.layout.f_2.e(modifier, 1.0F), composer),
                colorResource(2131099847, composer),
                shape
            )
            // The click lambda is remembered and rebuilt only when actions changes or no value is
            // stored yet, so recomposition keeps a stable lambda.
            composer.K(1540859459)
            val actionsChanged = composer.J(actions)
            var rememberedValue = composer.g()
            val empty = androidx.compose.runtime.Composer.a_2.a
            if (actionsChanged || rememberedValue == empty) {
                rememberedValue = FeatureActionRunner(actions, 4)
                composer.D(rememberedValue)
            }
            val onOkClick = rememberedValue as Function0<*>
            composer.C()
            AppTexts.body(
                androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.b_2.c(okModifier, false, null, onOkClick, 7),
                    dimensionResource(2131166636, composer),
                    dimensionResource(2131166658, composer)
                ),
                true, ok, baseColor, 3, true, 0, 0, null, composer, 199728, 448
            )
            SpacerOutline.spacer(2131166626, composer, modifier, composer)

            val didNotCome = i18nString(composer)
            val didNotComeColor = colorResource(2131100684, composer)
            val didNotComeModifier = kotlin.jvm.internal.l_2.d(
                androidx.compose.foundation.layout.f_2.e(modifier, 1.0F),
                P.g_2.b(dimensionResource(2131166659, composer))
            )
            // Same remember pattern, keyed on otherKey4.
            composer.K(1540892715)
            val callbackChanged = composer.J(otherKey4)
            var rememberedValue2 = composer.g()
            if (callbackChanged || rememberedValue2 == empty) {
                rememberedValue2 = ClickActionLambda2(otherKey4, 1)
                composer.D(rememberedValue2)
            }
            val onDidNotComeClick = rememberedValue2 as Function0<*>
            composer.C()
            AppTexts.body(
                androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.b_2.c(didNotComeModifier, false, null, onDidNotComeClick, 7),
                    dimensionResource(2131166636, composer),
                    dimensionResource(2131166658, composer)
                ),
                true, didNotCome, didNotComeColor, 3, true, 0, 0, null, composer, 196656, 448
            )

            // Two end calls close the inner button column and the outer column, in reverse order
            // of opening.
            composer.H()
            composer.H()
        }
    }

    private fun i18nString(composer: androidx.compose.runtime.Composer): String = stringResource(2132019824, composer)
}
