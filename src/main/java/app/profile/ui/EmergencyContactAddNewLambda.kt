/*
 * Packages the add-new emergency contact form as a composable lambda object. The constructor
 * captures the modifier, the relationship options, the form state and the field and form
 * callbacks. Each invoke renders AddNewContactFields from those captured values inside
 * callComposable, using the supplied composer.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import emergencycontactcallbacks.AgeChangeCallback
import emergencycontactcallbacks.ContactFormCallback
import emergencycontactcallbacks.EmailChangeCallback
import emergencycontactcallbacks.NameChangeCallback
import emergencycontactcallbacks.PhoneChangeCallback
import emergencycontactcallbacks.RelationshipSelectCallback

/**
 * Each constructor value reaches AddNewContactFields by position, in this same order. Adding or
 * moving a parameter here needs the matching change in the call below, or callbacks end up on the
 * wrong fields.
 */
internal class EmergencyContactAddNewLambda(
    private val modifier: Modifier,
    private val relationshipList: List<String>,
    private val state: ProfileEmergencyContactAddNewState,
    private val onNameChange: NameChangeCallback,
    private val onRelationshipSelect: RelationshipSelectCallback,
    private val onAgeChange: AgeChangeCallback,
    private val onPhoneChange: PhoneChangeCallback,
    private val onEmailChange: EmailChangeCallback,
    private val onContactFormAction: ContactFormCallback,
    private val onCountryCodeBottomSheetToggle: Function0<Unit>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /** The incoming changed value is ignored; the fields are drawn again from the captured values. */
    override fun invoke(composer: Composer, changed: Int) {
        callComposable(composer) {
            AddNewContactFields(
                modifier,
                relationshipList,
                state,
                onNameChange,
                onRelationshipSelect,
                onAgeChange,
                onPhoneChange,
                onEmailChange,
                onContactFormAction,
                onCountryCodeBottomSheetToggle
            )
        }
    }
}
