/*
 * Routes one two-argument composable lambda to one of three composables chosen by kind. A kind of
 * 0 draws AddContactButton, 1 draws CtaInputsSection, and any other value draws ThemedContent.
 * Each receives the captured object cast to the type it needs.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import ctamodels.CtaModel
import ctaviews.CtaViews
import emergencycontactcallbacks.AddContactCallback
import themeviews.ThemeViews

class DelegatingInvoker(
    val captured: Any,
    val changedFlags: Int,
    val kind: Int,
) : (Any?, Any?) -> Any {

    /**
     * The captured value must match the kind, for example a CtaModel.CtaInputs for kind 1;
     * otherwise the cast throws ClassCastException when invoked.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> {
            val composer = p1 as Composer
            p2 as Int
            val changed = updateChangedFlags(changedFlags or 1)
            EmergencyContactScreen.AddContactButton(captured as AddContactCallback, composer, changed)
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            p2 as Int
            val changed = updateChangedFlags(changedFlags or 1)
            CtaViews.CtaInputsSection(captured as CtaModel.CtaInputs, composer, changed)
            Unit
        }
        else -> {
            val composer = p1 as Composer
            p2 as Int
            val changed = updateChangedFlags(changedFlags or 1)
            ThemeViews.ThemedContent(captured as ComposableLambda, composer, changed)
            Unit
        }
    }
}
