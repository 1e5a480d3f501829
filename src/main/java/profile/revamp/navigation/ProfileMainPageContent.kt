/*
 * Renders the main profile page from a four-argument call whose third argument is the Composer. It
 * collects mainPageStateFlow and builds handler objects bound to the parent view model. It
 * remembers one click lambda across recompositions and wraps each handler in a lambda for
 * ProfileContent. Avatar choices are shown as URLs and mapped back to model indexes.
 */
package profile.revamp.navigation

import androidx.compose.runtime.Composer
import app.journal.ui.ActionDispatcher2
import app.journal.ui.ClickActionLambda2
import androidx.compose.runtime.toMutableStateList
import com.dorrino.b2b.components.profileRevamp.model.UiClickAction
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import app.profile.ui.ProfileContent

class ProfileMainPageContent (
    val parent: ProfileRevampParentViewModel,
    val uiOp: (UiClickAction) -> Unit
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val activity = p3 as Composer
        val state = callComposable(activity) { parent.mainPageStateFlow.collectAsState() }.value
        val onClick = ProfileMenuAction(parent, 0)
        val onBack = ProfileRevampNoArgActions(parent, 0)
        val onAvatarSelected = ProfileRevampValueActions(parent, 0)
        val handleBottomSheetInput = ProfileRevampInputActions(parent, 0)
        val updateCustomSnackbar = ProfileRevampSaveActions(parent, 0)
        val updateIconNumeric = ProfileRevampSubmitActions(parent, 0)
        val uploadFile = ProfileRevampFieldCallback(parent, 0)
        val unregisterSecureScreenFile = ActionDispatcher2(parent, 19)
        val handleImageSelected = ProfileRevampVoidCallback(parent, 0)
        val updateUsernameModel = UpdateNameAction(parent, 0)

        // Remembered click action, recreated only when uiOp changes
        activity.startReplaceableGroup(605116961)
        // changed records uiOp in the slot table. Together with the Empty check below, the lambda
        // is rebuilt on first composition or when a different uiOp instance arrives.
        val changed = activity.changed(uiOp)
        var onProfilePencilClick = activity.rememberedValue()
        if (changed || onProfilePencilClick == Composer.Empty) {
            // The remembered lambda forwards UiClickAction.OnBack to uiOp.
            onProfilePencilClick = ClickActionLambda2({ uiOp(UiClickAction.OnBack) }, 8)
            activity.updateRememberedValue(onProfilePencilClick)
        }
        activity.endReplaceableGroup()

        // The screen lists avatar URLs; a picked URL is handed on as its index in the models.
        val avatarModels = parent.avatarModelsLiveData
        // The URL list is rebuilt from the current avatar models on every recomposition. When a
        // URL is mapped back, indexOfFirst takes the first match: with URLs [a, b, a], picking a
        // gives 0, and a URL that no model has gives -1.
        callComposable(activity) { ProfileContent(
            state,
            avatarModels.map { it.url }.toMutableStateList(),
            { onClick() },
            { onBack() },
            { onAvatarSelected(it) },
            { url -> handleBottomSheetInput(avatarModels.indexOfFirst { it.url == url }) },
            updateCustomSnackbar,
            updateIconNumeric,
            { uploadFile(it) },
            { unregisterSecureScreenFile() },
            { handleImageSelected() },
            { updateUsernameModel() },
            { (onProfilePencilClick as () -> Any?)() }
        ) }
    }
}
