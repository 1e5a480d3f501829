/*
 * Keeps a modifier, the community-profile state and three handler objects so that
 * ProfileCommunityContent can be drawn later by calling the instance as a composable.
 */
package app.profile.ui

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityState
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileUpdateHandler
import profile.revamp.navigation.ResetPasswordTextHandler

class ProfileCommunityContentLambda(private val modifier: Modifier, private val state: ProfileCommunityState, private val actions: ProfileCommunityActions, private val callbacks: ProfileUpdateHandler, private val dialogCallbacks: ResetPasswordTextHandler, private val changed: Int) {
    @Composable
    operator fun invoke() {
        // Hands over the five stored values in the same order they were given; invoke can only run
        // inside a composition.
        ProfileCommunityContent(this.modifier, this.state, this.actions, this.callbacks, this.dialogCallbacks)
    }
}
