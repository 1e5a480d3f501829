/*
 * Re-invokes one of four composables when Compose recomposes a scope. Each constructor fills the
 * same generic fields and fixes `kind`, and invoke casts those fields back to the types the chosen
 * composable expects. Which field holds which argument differs per kind, so a constructor and its
 * matching branch in invoke must always be changed together.
 */
package app.callbacks4

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import app.actions.ActionLambda
import app.callbacks.DispatchCallback
import app.library.ui.LibraryScreen
import app.library.viewmodel.LibraryComposeViewModel
import app.ui.compose.EmptyStateView
import app.profile.ui.OptionCard
import providerswitch.model.ProviderSwitchRejectedState
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags

// Recomposition callback shared by several composables; `kind` selects which one is re-invoked.
class ComposeInvoker : (Composer, Int) -> Unit {
    /**
     * Branch selector: 0 is the rejected-provider dialog, 1 the empty state, 2 the library screen,
     * and any other value, including the 3 set by the card constructor, the option card.
     */
    @JvmField val kind: Int
    @JvmField val subject: Any?
    @JvmField val action: Function<*>
    @JvmField val extra: Any?
    @JvmField val changed: Int

    /**
     * Kind comes from the caller, so nothing here checks that the arguments suit the branch that
     * will read them; a mismatch only shows up as a ClassCastException in invoke.
     */
    constructor(subject: Any?, action: Function<*>, extra: () -> Unit, changed: Int, kind: Int) {
        this.kind = kind
        this.subject = subject
        this.action = action
        this.extra = extra
        this.changed = changed
    }

    constructor(title: String, icon: Painter, onCardClick: () -> Unit, changed: Int) {
        kind = 3
        subject = title
        extra = icon
        action = onCardClick
        this.changed = changed
    }

    /**
     * The arguments are stored rotated: onDialogDismiss goes into subject and onCta2Click into
     * extra, and branch 1 reads them back from those same fields.
     */
    constructor(onCta1Click: () -> Unit, onCta2Click: () -> Unit, onDialogDismiss: () -> Unit, changed: Int) {
        kind = 1
        action = onCta1Click
        extra = onCta2Click
        subject = onDialogDismiss
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                val model = subject as ProviderSwitchRejectedState
                val onDismiss = action as () -> Unit
                val onCtaClick = extra as () -> Unit
                callComposable(composer) { ProviderSwitchRejectedDialog(model, onDismiss, onCtaClick) }
            }
            1 -> {
                val onCta1Click = action as () -> Unit
                val onCta2Click = extra as () -> Unit
                val onDialogDismiss = subject as () -> Unit
                // Only this branch calls its composable directly with the composer and uses
                // changed, after setting its lowest bit; the other branches go through
                // callComposable and ignore changed.
                EmptyStateView(onCta1Click, onCta2Click, onDialogDismiss, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                val libraryViewModel = subject as LibraryComposeViewModel
                callComposable(composer) {
                    LibraryScreen(libraryViewModel, action as DispatchCallback, extra as ActionLambda)
                }
            }
            else -> {
                // Reached for kind 3 and for any kind not matched above.
                val title = subject as String
                val icon = extra as Painter
                val onCardClick = action as () -> Unit
                callComposable(composer) { OptionCard(title, onCardClick, icon) }
            }
        }
    }
}
