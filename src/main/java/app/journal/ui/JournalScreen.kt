package app.journal.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.dispatch3.JournalExitTransition
import app.dispatch3.JournalPopEnterTransition
import app.dispatch3.JournalPopExitTransition
import app.dispatch3.NavigationAction
import app.dispatch3.ResultHandler
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates

@Composable
fun JournalScreen(
    additionalPadding: PaddingValues,
    viewModel: JournalEntryViewModel,
    resultHandler: ResultHandler,
    navigationAction: NavigationAction
) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val currentEntry = navController.currentBackStackEntryAsState()
    // Back presses are intercepted only while one of the entry screens is shown
    val isEntryScreen =
        currentEntry.value?.destination?.route?.contains(JournalTemplates.ThoughtEntry.route) == true ||
            currentEntry.value?.destination?.route?.contains(JournalTemplates.RegularEntry.route) == true ||
            currentEntry.value?.destination?.route?.contains(JournalTemplates.QuestionEntry.route) == true
    BackHandler(isEntryScreen, BackPressAction(viewModel, 0))
    // Restarts whenever the save state changes, so each new state gets its own toast.
    LaunchedEffect(viewModel.saveState.value) {
        SaveToastEffect(viewModel, resultHandler, context)
    }
    LaunchedEffect(viewModel.templateState) {
        NavigateToLearnMoreEffect(viewModel, currentEntry, navController)
    }
    // Keyed on the back-stack entry so the view model learns the route after every navigation.
    LaunchedEffect(currentEntry.value) {
        SyncCurrentRouteEffect(viewModel, currentEntry)
    }
    // Outer padding from the caller wraps both the top bar and the nav host.
    Column(modifier = Modifier.padding(additionalPadding)) {
        val label = viewModel.titleLabel.value
        val currentSupport = viewModel.templateState.value
        val last = viewModel.isNewEntry.value
        val saveEnabled = viewModel.isSaveEnabled.value
        val progress = viewModel.scrollProgress.floatValue
        JournalTopBar(
            label,
            currentSupport,
            last,
            saveEnabled,
            progress,
            viewModel.topBarState,
            navigationAction,
            TopBarBackAction(0, navController, viewModel),
            TopBarPrimaryAction(viewModel, 0),
            TopBarSecondaryAction(viewModel, 0)
        )
        val focusManager = LocalFocusManager.current
        // Built once per composition and handed to the nav graph so destinations can clear focus.
        val clearFocus = FocusClearAction(focusManager, viewModel, context)
        NavHost(
            navController = navController,
            startDestination = viewModel.startDestination,
            enterTransition = JournalEnterTransition(0),
            exitTransition = JournalExitTransition(1),
            popEnterTransition = JournalPopEnterTransition(1),
            popExitTransition = JournalPopExitTransition(1),
            builder = JournalNavGraphBuilder(viewModel, clearFocus, navController, focusManager, 0)
        )
    }
    // The dialog, alert and sheet are each driven by their own view-model flag and can be shown
    // together if several are set.
    if (viewModel.dialogState.value.isVisible) {
        Dialog(onDismissRequest = DialogDismissAction(viewModel, 0), properties = l1.z_2(3)) {
            JournalDialogContent(viewModel)
        }
    }
    if (viewModel.showAlert.value) {
        Y.R0_2.a(
            AlertDismissAction(viewModel, 0),
            {
                // The confirm button uses the same AlertConfirmAction kind 1 as ComposableBlock
                // kind 0.
                Y.U_2.c(AlertConfirmAction(viewModel, 1), content = JournalComposableSingletons.confirmLabel)
            },
            null,
            null,
            null,
            0.0f,
            null,
            null,
            { AlertMessage(viewModel) }
        )
    }
    if (viewModel.showSheet.value) {
        Y.x_2.a(
            SheetDismissAction(viewModel, 1),
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(dimensionResource(2131166620))),
            null
        ) {
            SheetContent(viewModel)
        }
    }
}
