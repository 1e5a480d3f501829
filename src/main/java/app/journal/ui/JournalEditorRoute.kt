/*
 * Navigation destination content for the regular journal entry screen: it reads the view model's
 * title, description, image, save, removal and network state on each composition and passes them,
 * with callbacks bound to the view model, focus manager and navigator, into editDateTimeScreen.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import app.journal.ImageDeletionModel
import app.journal.JournalScreen
import app.journal.UploadStatus
import app.journal.viewmodel.JournalEntryViewModel
import app.callbacks2.CallbackDispatcher3
import app.callbacks2.CallbackDispatcher4
import app.ui.actions.AuthActionRunner

class JournalEditorRoute(val viewModel: JournalEntryViewModel, val navigator: JournalImageResultHandler, val localFocusManager: FocusManager) :
    (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        animVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        val description = viewModel.descriptionLabel.value
        val card = viewModel.journalBasicModel
        val title = card.titleHint
        val journalHint = card.descriptionHint

        val value = viewModel.thoughtTitleState.value
        // thoughtLabel may hold any Number; it is truncated to an Int, so 3.7 becomes 3.
        val intValue = (viewModel.thoughtLabel.value as Number).toInt()
        val value2 = viewModel.thoughtFieldState.value
        // z is true only when the save status equals IN_PROGRESS.
        val z = viewModel.saveStatusState.value == UploadStatus.IN_PROGRESS
        val imageList = viewModel.thoughtImages
        val count: Int = viewModel.thoughtImageCount.intValue
        var inPlaceButtonData: ImageDeletionModel? = null
        val value4 = viewModel.imageRemovalState.value
        // A removal state belongs to this screen only when its screen is
        // JournalRegularEntryScreen; for any other screen null is passed, so removal state from
        // elsewhere is not passed on.
        if ((value4 as ImageDeletionModel).screen == JournalScreen.JournalRegularEntryScreen) {
            inPlaceButtonData = value4 as ImageDeletionModel
        }
        val value5 = viewModel.networkState.value
        // Keep the add-image callback while the navigator stays the same
        composer.startReplaceGroup(925125994)
        val navigatorChanged = composer.changed(navigator)
        var onAddImage = composer.rememberedValue()
        // Only the add-image callback is remembered; every other callback below is constructed
        // anew on each composition.
        if (navigatorChanged || onAddImage == Composer.Empty) {
            onAddImage = ActionDispatcher(navigator, 1)
            composer.updateRememberedValue(onAddImage)
        }
        composer.endReplaceGroup()
        // The arguments are positional, so their order must match editDateTimeScreen's parameter
        // list exactly; the literal booleans and trailing integers are passed unchanged.
        editDateTimeScreen(
            description as String,
            true,
            title,
            journalHint,
            value as TextFieldValue,
            intValue,
            value2 as TextFieldValue,
            false,
            true,
            false,
            z,
            imageList,
            count,
            inPlaceButtonData,
            value5 as Boolean,
            JournalBackAction(viewModel, 2),
            null,
            CallbackDispatcher3(viewModel,3),
            CallbackDispatcher4(viewModel,3),
            DispatchingLambda(0, localFocusManager, viewModel),
            onAddImage as ActionDispatcher,
            JournalEntryInputHandler(viewModel,1),
            JournalActionLambda2(viewModel,0),
            JournalViewModelAction(viewModel,1),
            ActionLambda(0,localFocusManager,viewModel),
            AuthActionRunner(localFocusManager,1),
            composer,
            918552624,
            1572864,
            0
        )
    }
}
