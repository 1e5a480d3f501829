/*
 * Captures every argument of one showTemplateSwitcher call plus its changed flags as a (Composer,
 * Int) function. Compose can run it again to restart that call with the same values and a new
 * composer.
 */
package app.ui.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dispatch3.NavigationAction
import app.journal.ui.ActionDispatcher
import app.journal.ui.ScreenActionLambda
import app.journal.ui.TemplateSheetToggleLambda
import app.library.JournalTemplates

// Re-runs the template switcher with the captured arguments when it is recomposed.
class SelectionInvoker(@JvmField val title: String, @JvmField val currentSelected: JournalTemplates, @JvmField val showBadge: Boolean, @JvmField val showDivider: Boolean, @JvmField val ratio: Float, @JvmField val isVisible: Boolean, @JvmField val style: NavigationAction, @JvmField val onSelect: ScreenActionLambda, @JvmField val onDismiss: TemplateSheetToggleLambda, @JvmField val onChange: ActionDispatcher, @JvmField val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is not used. The stored flags are ORed with 1, setting the
        // bit Compose reads as a forced recomposition, then passed through updateChangedFlags.
        showTemplateSwitcher(this.title, this.currentSelected, this.showBadge, this.showDivider, this.ratio, this.isVisible, this.style, this.onSelect, this.onDismiss, this.onChange, composer, updateChangedFlags(this.changedFlags or 1))
    }
}
