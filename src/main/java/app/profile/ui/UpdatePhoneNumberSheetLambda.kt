/*
 * Follows the same pattern as the screen lambda, for the phone-number fields alone. It captures
 * the state, the back and submit actions and the country-code sheet toggle. Invoke renders
 * UpdatePhoneNumberFields with the captured changedFlags plus the lowest bit, so the fields
 * recompose rather than skip.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profileRevamp.model.UpdatePhoneNumberState
import profile.revamp.navigation.ProfileSaveActions
import profile.revamp.navigation.ProfileRevampValueActions

internal class UpdatePhoneNumberSheetLambda(
    private val phoneNumberState: UpdatePhoneNumberState,
    private val onBack: ProfileRevampValueActions,
    private val onSubmit: ProfileSaveActions,
    private val onCountryCodeBottomSheetToggle: Function0<Unit>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        UpdatePhoneNumberFields(
            phoneNumberState,
            onBack,
            onSubmit,
            onCountryCodeBottomSheetToggle,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
