/*
 * Destination content for the journal question entry screen. It starts an entry effect, reads the
 * JournalEntryViewModel's state and passes it to editDateTimeScreen together with actions bound to
 * the view model. The image-selection callback is remembered in the composer and rebuilt only when
 * the navigator changes. All other actions are new objects on each invocation.
 * EmotionSelectHandler and CommButtonAction are two of those actions; each supports only kind 1
 * and throws IllegalArgumentException for any other kind.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.callComposable
import androidx.navigation.NavBackStackEntry
import app.journal.ImageDeletionModel
import app.journal.JournalScreen
import app.journal.UploadStatus
import app.journal.ui.JournalScreenAction
import app.journal.entry.OneArgCallback
import app.journal.viewmodel.JournalEntryViewModel
import androidx.compose.ui.focus.FocusManager

class ScreenComposable(
    val viewModel: JournalEntryViewModel,
    val navigator: JournalImageResultHandler,
    val stateHolder: FocusManager,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ) {
        // Keyed on Unit, the effect starts when this content enters composition and is not
        // restarted on later recompositions.
        callComposable(composer!!) { LaunchedEffect(Unit, ScreenEntryEffect(2, null)) }

        val entryTitle = viewModel.descriptionLabel.value
        val entryTitleHint = viewModel.journalBasicModel.descriptionHint
        val imageFieldState = viewModel.titleFieldState.value
        val entryDescription = viewModel.questionFieldState.value
        val saveEnabled = viewModel.saveEnabledState.value
        val showProgressDialog = viewModel.saveStatusState.value == UploadStatus.IN_PROGRESS
        val imageCount = viewModel.questionImageCount.intValue
        // The cast throws if the removal state holds anything other than an ImageDeletionModel.
        val imageDeletionModel = viewModel.imageRemovalState.value as ImageDeletionModel
        val networkAvailable = viewModel.networkState.value
        // Keep the image callback while the navigator stays the same
        composer.startReplaceGroup(925125995)
        val navigatorChanged = composer.changed(navigator)
        var onImageSelected = composer.rememberedValue()
        // Composer.Empty marks a slot that was never written. On the first invocation the callback
        // is therefore always built and stored.
        if (navigatorChanged || onImageSelected == Composer.Empty) {
            onImageSelected = OneArgCallback(navigator, 1)
            composer.updateRememberedValue(onImageSelected)
        }
        composer.endReplaceGroup()
        editDateTimeScreen(
            entryTitle,
            false,
            "",
            entryTitleHint,
            imageFieldState,
            null,
            entryDescription,
            viewModel.isNewEntry,
            saveEnabled,
            false,
            showProgressDialog,
            viewModel.questionImages,
            imageCount,
            imageDeletionModel.takeIf {
                // Removal state belonging to any other screen becomes null, so only this screen's
                // pending removal is passed on.
                it.screen == JournalScreen.JournalQuestionEntryScreen
            },
            networkAvailable,
            JournalBackAction(viewModel, 2),
            SwitchedAction(viewModel, 1),
            ThinkingStyleToggleHandler(viewModel, 1),
            ItemToggleHandler(viewModel, 1),
            JournalEntryCloseAction(viewModel, 1),
            onImageSelected as OneArgCallback,
            EmotionSelectHandler(viewModel, 1),
            JournalScreenAction(viewModel, 3),
            JournalActionLambda2(viewModel, 1),
            CommButtonAction(1, stateHolder, viewModel),
            ActionHandler(stateHolder, 0),
            composer,
            0,
            0,
            0
        )
    }
}

/**
 * Image removal on the question entry screen: kind 1 asks to remove the tapped image (its url)
 * from the question screen's images.
 */
class EmotionSelectHandler(
    private val viewModel: JournalEntryViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(url: Any?) {
        when (kind) {
            // The argument is cast to String?, so a non-string, non-null value throws
            // ClassCastException.
            1 -> viewModel.onImageRemoveClick(url as String?, JournalScreen.JournalQuestionEntryScreen, null)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

/**
 * The question entry screen's date row: kind 1 clears focus, closing the keyboard, and opens the
 * date picker.
 */
class CommButtonAction(
    private val kind: Int,
    private val focusManager: FocusManager,
    private val viewModel: JournalEntryViewModel,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                // Passing false does not force the clear, so a component that has captured focus
                // may keep it.
                focusManager.clearFocus(false)
                viewModel.onDateChangeOpen(true)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
