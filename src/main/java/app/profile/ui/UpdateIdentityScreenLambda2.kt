/*
 * Holds the identity screen's state and six callbacks and, when invoked with a Composer, renders
 * UpdateIdentityScreen with them. This lets the whole screen be passed as a function of a Composer
 * and an Int. All values are private vals fixed at construction, so showing changed state takes a
 * new instance.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.journal.ui.SwitchableCallback
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileMenuAction
import profile.revamp.navigation.ProfileRevampNoArgActions
import profile.revamp.navigation.LinkedAccountActions
import profile.revamp.navigation.UpdateNameAction

class UpdateIdentityScreenLambda2(
    private val state: UpdateIdentityScreenState,
    private val onBack: ProfileMenuAction,
    private val onSave: UpdateNameAction,
    private val onNameChange: ProfileCommunityActions,
    private val onDobChange: ProfileRevampNoArgActions,
    private val onGenderChange: LinkedAccountActions,
    private val navigator: SwitchableCallback
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        callComposable(p1) { UpdateIdentityScreen(state, onBack, onSave, onNameChange, onDobChange, onGenderChange, navigator) }
    }
}
