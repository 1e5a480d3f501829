package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.journal.ImageDeletionModel
import app.journal.JournalScreen
import app.journal.UploadStatus
import app.journal.ui.JournalScreenAction
import app.journal.entry.OneArgCallback
import app.journal.viewmodel.JournalEntryViewModel
import androidx.compose.ui.focus.FocusManager as i_2

class ScreenComposable(
    val viewModel: JournalEntryViewModel,
    val navigator: InsightsCardContent,
    val stateHolder: i_2,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ) {
        // The effect is keyed on Unit, so it runs once when this destination enters composition
        // and is not relaunched on recomposition.
        LaunchedEffect(Unit, ScreenEntryEffect(2, null))

        val entryTitle = viewModel.titleFieldState.value
        val entryTitleHint = viewModel.descriptionLabel.textHint
        val imageFieldState = viewModel.imageFieldState.value
        val entryDescription = viewModel.questionFieldState.value
        val saveEnabled = viewModel.saveEnabledState.value
        // The progress dialog shows only while the save status is exactly IN_PROGRESS; any other
        // status hides it.
        val showProgressDialog = viewModel.saveStatusState.value == UploadStatus.IN_PROGRESS
        val imageCount = viewModel.questionImageCount.intValue
        // This cast throws if the removal state holds anything other than an ImageDeletionModel,
        // including null.
        val imageDeletionModel = viewModel.imageRemovalState.value as ImageDeletionModel
        val networkAvailable = viewModel.networkState.value
        // The title is never editable here and no emotion or bottom sheet is shown; imageCount is
        // null while imagesCount carries the live count.
        editDateTimeScreen(
            entryTitle = entryTitle,
            editTitle = false,
            emotion = "",
            entryTitleHint = entryTitleHint,
            imageFieldState = imageFieldState,
            imageCount = null,
            entryDescription = entryDescription,
            openAddNewEntry = viewModel.isNewEntry,
            saveEnabled = saveEnabled,
            isBottomSheetVisible = false,
            showProgressDialog = showProgressDialog,
            childImages = viewModel.questionImages,
            imagesCount = imageCount,
            imageDeleteDialog = imageDeletionModel.takeIf {
                // The deletion dialog is passed only when the model targets the question entry
                // screen, so a model for another screen yields null and no dialog.
                it.screen == JournalScreen.JournalQuestionEntryScreen
            },
            isNetworkAvailable = networkAvailable,
            onFamilyMemberClick = JournalBackAction(viewModel, 2),
            navigationIconClick = SwitchedAction(viewModel, 1),
            editTitleOnclick = ThinkingStyleToggleHandler(viewModel, 1),
            onFontUpdation = ItemToggleHandler(viewModel, 1),
            onBackClick = JournalEntryCloseAction(viewModel, 1),
            onDescriptionClick = remember(navigator) { OneArgCallback(navigator, 1) },
            onDescriptionChange = EmotionSelectHandler(viewModel, 1),
            onSaveClick = JournalScreenAction(viewModel, 3),
            onAttachmentDelete = JournalActionLambda2(viewModel, 1),
            onCommBtnClick = CommButtonAction(1, stateHolder, viewModel),
            handleImageRemoval = ActionHandler(stateHolder, 0),
        )
    }
}
