/*
 * Builds the journal entry screen around a nav controller whose current back-stack entry drives
 * the back handler and the progress effect. A column holds the top bar above a NavHost, and three
 * overlays are shown from view-model flags. Reading view-model state values during composition
 * subscribes this function to them, so the bar, start destination and overlays recompose when
 * those values change. Each effect runs in a coroutine keyed on its argument and restarts when
 * that key changes.
 */
package app.journal.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.dispatch3.EnterTransitionProvider
import app.dispatch3.ExitTransitionProvider
import app.dispatch3.PopEnterTransitionProvider
import app.dispatch3.PopExitTransitionProvider
import app.dispatch3.NavigationAction
import app.dispatch3.ResultHandler
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JournalScreen(
    additionalPadding: PaddingValues,
    viewModel: JournalEntryViewModel,
    resultHandler: ResultHandler,
    navigationAction: NavigationAction
) {
    val context = LocalContext.current
    val navController = rememberNavController()
    // Reading currentEntry.value recomposes the screen after every navigation, which updates
    // isEntryScreen.
    val currentEntry = navController.currentBackStackEntryAsState()
    // Back presses are intercepted only while one of the entry screens is shown
    val isEntryScreen =
        currentEntry.value?.destination?.route?.contains(JournalTemplates.ThoughtEntry.route) == true ||
            currentEntry.value?.destination?.route?.contains(JournalTemplates.RegularEntry.route) == true ||
            currentEntry.value?.destination?.route?.contains(JournalTemplates.QuestionEntry.route) == true
    // While isEntryScreen is false this handler is disabled and back presses are not routed to it.
    BackHandler(isEntryScreen, JournalBackAction(viewModel, 0))
    // Keyed on the save state value, so each change cancels the running toast effect and starts a
    // new one.
    LaunchedEffect(viewModel.saveState.value) {
        SaveToastEffect(viewModel, resultHandler, context).invoke(this)
    }
    // Keyed on the templateState holder itself rather than its value, so a new value alone does
    // not restart this effect.
    LaunchedEffect(viewModel.templateState) {
        NavigateToLearnMoreEffect(viewModel, currentEntry, navController).invoke(this)
    }
    // Keyed on the back-stack entry so the step progress follows the route after every navigation.
    LaunchedEffect(currentEntry.value) {
        JournalProgressUpdater(viewModel, currentEntry).update(this)
    }
    // Only the column gets the extra padding; the dialog, alert and sheet below sit outside it.
    Column(modifier = Modifier.padding(additionalPadding)) {
        val label = viewModel.titleLabel.value
        val currentSupport = viewModel.templateState.value
        val last = viewModel.isNewEntry
        val saveEnabled = viewModel.isSaveEnabled.value
        val progress = viewModel.scrollProgress.floatValue
        JournalTopBar(
            label,
            currentSupport,
            last,
            saveEnabled,
            progress,
            viewModel.currentScreen.value,
            navigationAction,
            TopBarBackAction(0, navController, viewModel),
            TopBarPrimaryAction(viewModel, 0),
            TopBarSecondaryAction(viewModel, 0)
        )
        val focusManager = LocalFocusManager.current
        // JournalImageResultHandler gets the focus manager, view model and context, and it is
        // handed to the NavHost builder under the name clearFocus.
        val clearFocus = JournalImageResultHandler(focusManager, viewModel, context)
        NavHost(
            navController = navController,
            startDestination = viewModel.currentScreen.value,
            enterTransition = EnterTransitionProvider(0),
            exitTransition = ExitTransitionProvider(1),
            popEnterTransition = PopEnterTransitionProvider(1),
            popExitTransition = PopExitTransitionProvider(1),
            // Kind 0 registers the entry editor's seven destinations.
            builder = { MultiCaseLambda(viewModel, clearFocus, navController, focusManager, 0).invoke(this) }
        )
    }
    // The dialog, alert and sheet are each driven by their own view-model flag and can be shown
    // together if several are set.
    // The date picker of the entry's date (DialogActionLambda kind 1 opens it).
    if (viewModel.isDialogVisible.value) {
        // Dismissing the dialog passes false to onDateChangeOpen. The content is drawn by
        // JournalDialogLambda kind 0 with the current composer and zero flags.
        Dialog(onDismissRequest = { viewModel.onDateChangeOpen(false) }, properties = DialogProperties()) {
            JournalDialogLambda(viewModel, 0).invoke(null, currentComposer, 0)
        }
    }
    if (viewModel.showAlert.value) {
        AlertDialog(
            onDismissRequest = JournalEntryAction(viewModel, 0),
            // The confirm button (AlertConfirmAction kind 1) is ComposableBlock kind 0.
            confirmButton = { ComposableBlock(viewModel, 0).invoke(currentComposer, 0) },
            text = { AlertMessage(viewModel) }
        )
    }
    // The choose-template sheet; its flag is flipped by TemplateSheetToggleLambda kind 0.
    if (viewModel.draftSavedState.value) {
        // The sheet fills the width and paints the theme's surface color behind rounded corners.
        ModalBottomSheet(
            onDismissRequest = TemplateSheetToggleLambda(viewModel, 0),
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(dimensionResource(2131166620)))
        ) {
            SheetContent(viewModel)
        }
    }
}
