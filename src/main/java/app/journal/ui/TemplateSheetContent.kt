/*
 * Emits the template sheet as a scrollable column that holds a header row, three option entries
 * and a bottom spacer, writing the layout nodes directly through the Composer. Each layout node
 * follows the same sequence: compute the measure policy, key hash, locals and materialized
 * modifier, start or reuse a node, apply those values through Updater, emit the children, then
 * call endNode. Click callbacks are remembered per option, so recompositions hand TemplateOption
 * the same lambda while the captured action stays the same. The second option's selected flag is
 * read from secondOptionState, so changing that state recomposes this body.
 */
package app.journal.ui

import app.clicks.CloseClickLambda
import app.clicks.OptionClickLambda
import app.options.TemplateClickLambda
import app.options.TemplateInfoLambda
import app.options.TemplateOption
import app.sheet.CloseAction
import app.text.AppText
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import outline.ComposerOutlines

/**
 * Content of the Choose Template bottom sheet: a header row with the title and a close icon,
 * followed by three template options and a bottom spacer.
 */
class TemplateSheetContent(
    val scrollState: ScrollState,
    val onFirstOptionClick: FirstOptionAction,
    val onSecondOptionClick: SecondOptionAction,
    val onThirdOptionInfoClick: ThirdOptionInfoAction,
    val onThirdOptionClick: ActionLambda,
    val closeAction: CloseAction,
    val secondOptionState: MutableState<Boolean>,
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // When the masked flag bits equal 16, no input that this body reads is reported as
        // changed; if the composer also allows skipping, the whole sheet is skipped and the
        // previous output is kept.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier

            // Outer column node
            val columnModifier = companion.fillMaxWidth(1.0f).verticalScroll(scrollState).wrapContentHeight()
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // Emitting a node needs an applier, and a null applier ends composition here through
            // invalidApplier.
            if (composer.applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition (inserting) a new node is built from the ComposeUiNode factory;
            // on recomposition the existing node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when inserting or when it differs from the remembered
            // one, which avoids a redundant node update on each pass.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposerOutlines.rememberAndApplyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // Header row node
            val rowModifier = companion.fillMaxWidth(1.0f)
            val rowAlignment = Alignment.CenterVertically
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(rowModifier)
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
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposerOutlines.rememberAndApplyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            // The title takes all the width left after the icon through weight(1f, fill = true),
            // which pushes the close icon to the end of the row.
            AppText(with(RowScopeInstance) { companion.padding(start = dimensionResource(2131166626, composer))
                .padding(vertical = dimensionResource(2131166633, composer)).weight(1.0f, true) },
                stringResource(2132018385, composer), colorResource(2131100693, composer), TextUnit(dimensionResource(2131167113, composer).value, TextUnitType.Sp),
                0, 0, 0, null, 0L, null, composer, 0, 1008)
            // The outer padding sits outside the tap target, clip before clickable keeps the
            // ripple circular, and the padding after clickable shrinks the drawn icon inside the
            // tappable circle; a click runs CloseClickLambda with the close action and kind 2.
            val closeModifier = companion.padding(dimensionResource(2131166626, composer)).size(dimensionResource(2131166642, composer))
                .clip(CircleShape).clickable(onClick = CloseClickLambda(closeAction, 2)).padding(dimensionResource(2131166645, composer))
            Image(painterResource(2131231730, composer, 0), "Choose Template close icon", closeModifier, null, null, 0.0f, null, composer, 56, 120)
            // Closes the header row node; the column stays open for the options.
            composer.endNode()

            // First option
            val firstTitle = stringResource(2132018381, composer)
            val firstDescription = stringResource(2132018380, composer)
            // Each click lambda lives in its own replace group so the remembered slots stay
            // aligned. It is rebuilt only when composer.changed reports a new action or the slot
            // still holds Composer.Empty, as on first composition.
            composer.startReplaceGroup(-376701246)
            val firstAction = onFirstOptionClick
            val firstChanged = composer.changed(firstAction)
            var firstClick = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (firstChanged || firstClick === empty) {
                firstClick = OptionClickLambda(firstAction, 2)
                composer.updateRememberedValue(firstClick)
            }
            val firstOnClick = firstClick as () -> Unit
            composer.endReplaceGroup()
            TemplateOption(firstTitle, firstDescription, 2131231841, false, false, null, firstOnClick, composer, 0, 56)

            // Second option
            val secondTitle = stringResource(2132018379, composer)
            val secondDescription = stringResource(2132018378, composer)
            // Reading the state's value here subscribes this body, so toggling the state
            // recomposes it and passes the new selected flag to the second option.
            val secondSelected = secondOptionState.value
            composer.startReplaceGroup(-376687325)
            val secondAction = onSecondOptionClick
            val secondChanged = composer.changed(secondAction)
            var secondClick = composer.rememberedValue()
            if (secondChanged || secondClick === empty) {
                secondClick = TemplateClickLambda(secondAction, 3)
                composer.updateRememberedValue(secondClick)
            }
            val secondOnClick = secondClick as () -> Unit
            composer.endReplaceGroup()
            TemplateOption(secondTitle, secondDescription, 2131231840, secondSelected, false, null, secondOnClick, composer, 0, 48)

            // Third option, with an extra click target
            val thirdTitle = stringResource(2132018383, composer)
            val thirdDescription = stringResource(2132018382, composer)
            composer.startReplaceGroup(-376672538)
            val thirdInfoAction = onThirdOptionInfoClick
            val thirdInfoChanged = composer.changed(thirdInfoAction)
            var thirdInfoClick = composer.rememberedValue()
            if (thirdInfoChanged || thirdInfoClick === empty) {
                thirdInfoClick = TemplateInfoLambda(thirdInfoAction, 3)
                composer.updateRememberedValue(thirdInfoClick)
            }
            val thirdOnInfoClick = thirdInfoClick as () -> Unit
            composer.endReplaceGroup()
            // The third option's info callback and click callback are remembered in two separate
            // groups, so either one can change without rebuilding the other.
            composer.startReplaceGroup(-376670238)
            val thirdAction = onThirdOptionClick
            val thirdChanged = composer.changed(thirdAction)
            var thirdClick = composer.rememberedValue()
            if (thirdChanged || thirdClick === empty) {
                // ClickActionLambda2 with kind 0 invokes its target as a no-argument function, so
                // onThirdOptionClick must be one at run time.
                thirdClick = ClickActionLambda2(thirdAction, 0)
                composer.updateRememberedValue(thirdClick)
            }
            val thirdOnClick = thirdClick as () -> Unit
            composer.endReplaceGroup()
            // The third option is the only one given an info callback and true as its fifth
            // argument; the other two pass false and null.
            TemplateOption(thirdTitle, thirdDescription, 2131231843, false, true, thirdOnInfoClick, thirdOnClick, composer, 24576, 8)
            // Adds fixed-height space after the last option, inside the scrollable column.
            Spacer(companion.fillMaxWidth(1.0f).height(dimensionResource(2131166646, composer)), composer)
            // Closes the outer column node opened at the start.
            composer.endNode()
        }
        return Unit
    }
}
