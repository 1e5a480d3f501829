/*
 * Composes the journal entry text screen from the current view model state: label, hint, title,
 * field, image list and count, image removal state and loading flag. It wraps the view model,
 * navigation and focus calls in small action objects and passes everything to editDateTimeScreen.
 * Only the image result callback is cached across recompositions. Every other action object is
 * rebuilt on each call.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.callbacks2.EventCallback
import app.callbacks2.EventHandler
import app.journal.JournalScreen
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Composable action that renders the journal entry text screen.
 */
class JournalTextScreenContent(
    val viewModel: JournalEntryViewModel,
    val handler: JournalImageResultHandler,
    val navController: NavHostController,
    val focusManager: FocusManager
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer3: Composer,
        changed: Int
    ) {
        val value = viewModel.descriptionLabel.value
        val thoughtModel = viewModel.journalThoughtModel
        // The hint is both hint texts joined by a newline, so "A" and "B" become "A\nB".
        val value2 = thoughtModel.describe.textHint + "\n" + thoughtModel.describe.textHint2
        val value3 = viewModel.describeTitleState.value
        val value4 = viewModel.describeFieldState.value
        val count = viewModel.situationImageCount.intValue
        // The removal state is passed on only when it targets JournalThoughtEntryScreen3. For any
        // other screen, null is passed.
        val value5 = viewModel.imageRemovalState.value.takeIf { screen ->
            screen.screen == JournalScreen.JournalThoughtEntryScreen3
        }
        val isLoading = viewModel.isLoading.value
        val entryAction = JournalEntryAction2(viewModel, 0)
        val inputHandler = JournalEntryInputHandler(viewModel, 0)
        val eventHandler = EventHandler(viewModel, 1)
        val dispatchAction = DispatchActionLambda(0, navController, viewModel)
        // Remembers the image result callback for as long as the handler stays the same
        composer3.startReplaceGroup(924966219)
        val handlerChanged = composer3.changed(handler)
        var imageResultCallback = composer3.rememberedValue()
        // A new callback is built when the handler differs from the last composition or nothing
        // has been stored yet (Composer.Empty). Otherwise the stored instance is reused, so its
        // identity stays stable for editDateTimeScreen.
        if (handlerChanged || imageResultCallback == Composer.Empty) {
            imageResultCallback = EventCallback(handler, 2)
            composer3.updateRememberedValue(imageResultCallback)
        }
        composer3.endReplaceGroup()
        val textHandler = JournalEntryTextHandler(viewModel, 1)
        val backAction = JournalBackAction(viewModel, 1)
        val entryActions = JournalEntryActions(viewModel, 0)
        val focusAction = DispatchingLambda(0, focusManager, viewModel)
        // This clears focus through the FocusManager's kind 0 branch.
        val clearFocusAction = SwitchedAction(focusManager, 0)
        editDateTimeScreen(
            value, false, "", value2, value3, null, value4, false, true, true, false, viewModel.describeImageList, count,
            value5, isLoading, entryAction, null, inputHandler, eventHandler, dispatchAction,
            imageResultCallback as (Any?) -> Unit, textHandler, backAction, entryActions, focusAction, clearFocusAction,
            composer3, 918749616, 1572870, 0
        )
    }
}
