/*
 * Renders the phone-number fields as a skippable composable lambda. Invoke draws
 * UpdatePhoneNumberFields unless Compose reports nothing changed, and passes it a remembered
 * wrapper around the country-code toggle.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import com.dorrino.b2b.components.profileRevamp.model.UpdatePhoneNumberState
import profile.revamp.navigation.ProfileSaveActions
import profile.revamp.navigation.ProfileRevampVoidCallback
import profile.revamp.navigation.ProfileRevampValueActions

internal class UpdatePhoneNumberTopBarLambda(
    private val phoneNumberState: UpdatePhoneNumberState,
    private val onBack: ProfileRevampValueActions,
    private val onSubmit: ProfileSaveActions,
    private val onCountryCodeBottomSheetToggle: ProfileRevampVoidCallback
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked flags report no change and the composer allows skipping. In
        // that case skipToGroupEnd keeps the previous output.
        if (((changed and 0xb) == 2).not() || composer.skipping.not()) {
            composer.startReplaceableGroup(-865164985)
            // Remembered wrapper, recreated when the toggle callback changes
            val toggleChanged = composer.changed(onCountryCodeBottomSheetToggle)
            var onToggle = composer.rememberedValue()
            // Composer.Empty marks an unfilled slot on first composition, so the wrapper is built
            // then as well as when the toggle changes.
            if (toggleChanged || onToggle == Composer.Empty) {
                onToggle = { onCountryCodeBottomSheetToggle.invoke() }
                composer.updateRememberedValue(onToggle)
            }
            composer.endReplaceableGroup()
            // rememberedValue returns an untyped slot value, so the wrapper is cast back to a
            // function type for the call.
            @Suppress("UNCHECKED_CAST")
            UpdatePhoneNumberFields(
                phoneNumberState,
                onBack,
                onSubmit,
                onToggle as () -> Unit,
                composer,
                0x46
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
