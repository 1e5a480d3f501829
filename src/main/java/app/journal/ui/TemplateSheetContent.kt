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

/**
 * Content of the Choose Template bottom sheet: a header row with the title and a close icon,
 * followed by three template options and a bottom spacer.
 */
class TemplateSheetContent(
    val scrollState: D.t0_2,
    val onFirstOptionClick: FirstOptionAction,
    val onSecondOptionClick: SecondOptionAction,
    val onThirdOptionInfoClick: ThirdOptionInfoAction,
    val onThirdOptionClick: ActionLambda,
    val closeAction: CloseAction,
    val secondOptionState: b0.h1_2<Boolean>,
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // When none of the checked bits in changed are set and the composer can skip, nothing is
        // emitted and the previous content is kept.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.x()
        } else {
            val companion = androidx.compose.ui.f_2.a_2.a

            // Outer column node
            val columnModifier = androidx.compose.foundation.layout.f_2.u(A9.b_2.E(androidx.compose.foundation.layout.f_2.e(companion,
                1.0f), scrollState))
            val columnPolicy = columnMeasurePolicy(I.b_2.c, o0.b_2.a_2.m, composer, 0)
            val columnKeyHash = composer.E()
            val columnLocals = composer.A()
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = M0.g_2.a_2.b_5
            // Fails fast when the composer has no node applier, because the nodes below cannot be
            // emitted without one.
            if (composer.t() == null) {
                Th.c_2.r()
                throw NullPointerException()
            }
            composer.r()
            // While inserting, a new layout node is created; otherwise the existing node is
            // reused.
            if (composer.m()) {
                composer.y(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = M0.g_2.a_2.f
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = M0.g_2.a_2.e_4
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = M0.g_2.a_2.g
            // The composite key hash is written only on insertion or when the stored value
            // differs, which avoids redundant updates.
            if (composer.m() || composer.g() != columnKeyHash) {
                A5.q_2.i(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = M0.g_2.a_2.d_4
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // Header row node
            val rowModifier = androidx.compose.foundation.layout.f_2.e(companion, 1.0f)
            val rowAlignment = o0.b_2.a_2.k
            val rowPolicy = rowMeasurePolicy(I.b_2.a, rowAlignment, composer, 48)
            val rowKeyHash = composer.E()
            val rowLocals = composer.A()
            val rowMaterialized = composer.materialize(rowModifier)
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
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.m() || composer.g() != rowKeyHash) {
                A5.q_2.i(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            // The title fills the row width remaining after the close icon, which keeps the icon
            // at the row end.
            AppText(I.u0_2.a.a(androidx.compose.foundation.layout.e_2.h(androidx.compose.foundation.layout.e_2.j(companion,
                dimensionResource(2131166626, composer), 0.0f, 0.0f, 0.0f, 14), 0.0f, dimensionResource(2131166633, composer), 1), 1.0f, true),
                stringResource(2132018385, composer), colorResource(2131100693, composer), E.k_2.J(4294967296L, dimensionResource(2131167113, composer)),
                0, 0, 0, null, 0L, null, composer, 0, 1008)
            val closeModifier = androidx.compose.foundation.layout.e_2.f(androidx.compose.foundation.b_2.c(kotlin.jvm.internal.l_2.d(androidx.compose.foundation.layout.f_2.o(androidx.compose.foundation.layout.e_2.f(companion,
                dimensionResource(2131166626, composer)), dimensionResource(2131166642, composer)), P.g_2.a), false, null, CloseClickLambda(closeAction, 2), 7),
                dimensionResource(2131166645, composer))
            D.W_2.b(painterResource(2131231730, composer, 0), "Choose Template close icon", closeModifier, null, null, 0.0f, null, composer, 56, 120)
            // Ends the header row node; the column stays open for the options.
            composer.H()

            // First option
            val firstTitle = stringResource(2132018381, composer)
            val firstDescription = stringResource(2132018380, composer)
            // Each option callback is remembered in a group keyed by these constants; the key
            // values must stay unique within this function.
            composer.K(-376701246)
            val firstAction = onFirstOptionClick
            val firstChanged = composer.J(firstAction)
            var firstClick = composer.g()
            val empty = androidx.compose.runtime.Composer.a_2.a
            // The lambda is rebuilt only when the action changes or nothing is stored yet, so the
            // option keeps a stable click callback across recompositions.
            if (firstChanged || firstClick === empty) {
                firstClick = OptionClickLambda(firstAction, 2)
                composer.D(firstClick)
            }
            val firstOnClick = firstClick as () -> Unit
            composer.C()
            TemplateOption(firstTitle, firstDescription, 2131231841, false, false, null, firstOnClick, composer, 0, 56)

            // Second option
            val secondTitle = stringResource(2132018379, composer)
            val secondDescription = stringResource(2132018378, composer)
            // Reading the state value here makes the sheet recompose when that selection changes.
            val secondSelected = secondOptionState.value
            composer.K(-376687325)
            val secondAction = onSecondOptionClick
            val secondChanged = composer.J(secondAction)
            var secondClick = composer.g()
            if (secondChanged || secondClick === empty) {
                secondClick = TemplateClickLambda(secondAction, 3)
                composer.D(secondClick)
            }
            val secondOnClick = secondClick as () -> Unit
            composer.C()
            TemplateOption(secondTitle, secondDescription, 2131231840, secondSelected, false, null, secondOnClick, composer, 0, 48)

            // Third option, with an extra click target
            val thirdTitle = stringResource(2132018383, composer)
            val thirdDescription = stringResource(2132018382, composer)
            composer.K(-376672538)
            val thirdInfoAction = onThirdOptionInfoClick
            val thirdInfoChanged = composer.J(thirdInfoAction)
            var thirdInfoClick = composer.g()
            if (thirdInfoChanged || thirdInfoClick === empty) {
                thirdInfoClick = TemplateInfoLambda(thirdInfoAction, 3)
                composer.D(thirdInfoClick)
            }
            val thirdOnInfoClick = thirdInfoClick as () -> Unit
            composer.C()
            // The third option has two remembered callbacks, each in its own group, so their
            // cached slots stay separate.
            composer.K(-376670238)
            val thirdAction = onThirdOptionClick
            val thirdChanged = composer.J(thirdAction)
            var thirdClick = composer.g()
            if (thirdChanged || thirdClick === empty) {
                // Kind 0 calls the captured action with no arguments.
                thirdClick = ClickActionLambda2(thirdAction, 0)
                composer.D(thirdClick)
            }
            val thirdOnClick = thirdClick as () -> Unit
            composer.C()
            // Only the third option gets the info callback and the extra flag set to true.
            TemplateOption(thirdTitle, thirdDescription, 2131231843, false, true, thirdOnInfoClick, thirdOnClick, composer, 24576, 8)
            Spacer(androidx.compose.foundation.layout.f_2.g(androidx.compose.foundation.layout.f_2.e(companion, 1.0f),
                dimensionResource(2131166646, composer)), composer)
            // Closes the outer column node.
            composer.H()
        }
        return Unit
    }
}
