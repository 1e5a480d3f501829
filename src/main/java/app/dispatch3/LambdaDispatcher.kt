package app.dispatch3

import app.deactivation.PreDeactivationBottomSheet
import profile.revamp.navigation.ProfileRevampFieldCallback

/**
 * No-argument callback shared by several screens; [kind] selects the action and [target] must be
 * the type that branch casts it to.
 */
class LambdaDispatcher(
    private val target: Any,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // The avatar sheet's remove button: the profile's view model removes the stored avatar.
            7 -> (target as ProfileRevampFieldCallback).parentViewModel.removeAvatar()
            // Back on the pre-deactivation sheet closes it.
            14 -> (target as PreDeactivationBottomSheet).dismiss()
        }
    }
}
