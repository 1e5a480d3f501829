/*
 * Wraps IdentityFilesContent in an object that takes a Composer and an Int, so the content can be
 * stored and called later as a function value. The constructor fixes all six arguments, the
 * modifier, state and four callbacks, and each invoke renders with those same values.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileMenuAction
import profile.revamp.navigation.ProfileRevampNoArgActions
import profile.revamp.navigation.UpdateNameAction

class UpdateIdentityFieldsLambda(
    private val modifier: Modifier,
    private val state: UpdateIdentityScreenState,
    private val onBack: ProfileMenuAction,
    private val onSave: UpdateNameAction,
    private val onNameChange: ProfileCommunityActions,
    private val onDobChange: ProfileRevampNoArgActions
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        callComposable(p1) { IdentityFilesContent(modifier, state, onBack, onSave, onNameChange, onDobChange) }
    }
}
