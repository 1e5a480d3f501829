/*
 * Packages a call to UploadStatusSection as a function of a Composer and an Int. The screen state
 * and the three action handlers are held as fields, so every invocation renders the section with
 * the same captured values.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profileRevamp.model.UpdateIdentityScreenState
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.UpdateNameAction
import profile.revamp.navigation.ProfileRevampNoArgActions
import kotlin.jvm.functions.Function2

// Restarts UploadStatusSection with the captured arguments on recomposition
class UpdateIdentityScreenLambda(
    val state: UpdateIdentityScreenState,
    val onSave: ProfileCommunityActions,
    val onCancel: UpdateNameAction,
    val onDismiss: ProfileRevampNoArgActions,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(comp: Composer, param: Int) {
        // callComposable runs the section inside the Composer that was handed in, so it joins the
        // caller's composition.
        callComposable(comp) { UploadStatusSection(state, onSave, onCancel, onDismiss) }
    }
}
