/*
 * Navigation destination content for two routes, chosen by kind. Kind 0 draws the journal entry's
 * save section, and any other kind draws the add-family-member form backed by a
 * ProfileRevampParentViewModel. Each branch casts the shared viewModel to its own type, so a
 * mismatched view model throws ClassCastException. The nav controller is handed only to the
 * actions that need it: the journal save action and the family-member close action.
 */
package app.journal.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journal.UploadStatus
import app.dispatch3.JournalEditActions
import app.journal.viewmodel.JournalEntryViewModel
import profile.revamp.navigation.ProfileInputHandler
import profile.revamp.navigation.ProfileRetryAction
import profile.revamp.navigation.ProfileRevampActions
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampNoArgCallback
import profile.revamp.navigation.ProfileRevampTextHandler
import profile.revamp.navigation.ProfileRevampValueHandler
import app.familymember.AddNewFamilyMemberScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

class RouteContent(
    val viewModel: AndroidViewModel,
    val navController: NavHostController,
    val kind: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                val journalVM = viewModel as JournalEntryViewModel
                // The value passed as saveEnabled is true only while the save status is
                // IN_PROGRESS. A finished or failed save yields false.
                val saveLoading = journalVM.saveStatusState.value == UploadStatus.IN_PROGRESS
                // The back action is bound only to the view model. The save action also gets the
                // nav controller.
                renderEditSaveSection(
                    journalEntryViewModel = journalVM,
                    saveEnabled = saveLoading,
                    onSaveClick = JournalEditActions(2, navController, journalVM),
                    onBackClick = JournalEntryAction2(journalVM, 1),
                    composer = composer, changed = 8,
                )
            }
            else -> {
                // The composer is asserted non-null before callComposable runs, so a null composer
                // throws NullPointerException.
                val vm = viewModel as ProfileRevampParentViewModel
                // The arguments go by position: the form's four field callbacks, then close
                // (DispatchActionLambda(navController, vm): reset and pop back), save, save
                // confirmation and dismissal of that dialog.
                // The form hands the typed text; the name and email handlers take TextFieldValue.
                callComposable(composer!!) {
                    // collectAsState subscribes to the linked-account flow within composition.
                    // Each new emission recomposes this block with the latest add-family-member
                    // state.
                    val linkedAccountState = vm.linkedAccountStateFlow.collectAsState().value
                    // The fourth handler receives the raw value without wrapping. Only the first
                    // three lambdas build a TextFieldValue from the typed text.
                    AddNewFamilyMemberScreen(
                        linkedAccountState.addNewFamilyMemberState,
                        { ProfileInputHandler(vm, 1)(TextFieldValue(it)) },
                        { ProfileRevampFieldCallback(vm, 2)(TextFieldValue(it)) },
                        { ProfileRevampTextHandler(vm, 2)(TextFieldValue(it)) },
                        { ProfileRevampValueHandler(vm, 2)(it) },
                        { DispatchActionLambda(navController, vm)() },
                        ProfileRetryAction(vm, 1),
                        { ProfileRevampNoArgCallback(vm, 3)() },
                        ProfileRevampActions(vm, 2),
                        currentComposer, 0,
                    )
                }
            }
        }
    }
}
