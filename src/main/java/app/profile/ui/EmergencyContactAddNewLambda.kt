@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import profile.revamp.navigation.ProfileRevampVoidCallback
import profile.revamp.navigation.ProfileRevampValueHandler
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileRevampTextHandler
import profile.revamp.navigation.ProfileRevampTextCallback
import profile.revamp.navigation.ProfileRevampPasswordCallback

/**
 * Restart lambda that calls AddNewContactFields again with the arguments captured at the first
 * call.
 */
internal class EmergencyContactAddNewLambda(
    private val modifier: Modifier,
    private val relationshipList: List<String>,
    private val state: ProfileEmergencyContactAddNewState,
    private val onDismiss: ProfileRevampValueActions,
    private val onSave: ProfileRevampTextHandler,
    private val onSelect: ProfileRevampValueHandler,
    private val onClose: ProfileRevampVoidCallback,
    private val onAddNew: ProfileRevampPasswordCallback,
    private val onRemove: ProfileRevampTextCallback,
    private val onCountryCodeBottomSheetToggle: Function0<Unit>,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored; the captured flags are reused with bit 1 set, which
     * asks for a forced recompose.
     */
    override fun invoke(composer: Composer, changed: Int) {
        AddNewContactFields(
            modifier,
            relationshipList,
            state,
            onDismiss,
            onSave,
            onSelect,
            onClose,
            onAddNew,
            onRemove,
            onCountryCodeBottomSheetToggle,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
