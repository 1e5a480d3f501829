/*
 * Runs one of four UI actions when invoked, chosen by the integer kind, after casting the three
 * stored Any values to the types that action expects. Kind 0 checks the symptom choice and starts
 * a coroutine on the course selection view model, or queues a toast when nothing is picked. Kind 1
 * passes two string states to the suggested activity footer click. Kind 2 opens the provider
 * booking screen and then dismisses. Every other kind clears focus, hides the keyboard and runs
 * the supplied actions.
 */
package app.zenlemex

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import app.onboarding.SymptomSelectionModel
import app.onboarding.SymptomSelectionState
import app.uimodel.DashboardEventType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import providerswitch.model.ProviderSwitchAcceptedState
import app.listeners5.TeleRedirectType
import app.dashboard2.SuggestedActivityViewModel
import app.dashboard2.onSuggestedActivityCardFooterClick
import com.dorrino.b2b.R

/**
 * The kind must match the runtime types of target, firstArg and secondArg, because each branch
 * casts without checking and a mismatch throws ClassCastException only when invoke runs.
 */
class ActionDispatchFunction(
    private val target: Any,
    private val firstArg: Any,
    private val secondArg: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val courseSelectionViewModel = target as CourseSelectionViewModel
                val symptomSelectionState = firstArg as MutableState<SymptomSelectionState>
                val showExpandedContent = secondArg as MutableState<Boolean>
                // Only symptom entries that are selected count, so header or other model types in
                // the list never satisfy the check.
                if (courseSelectionViewModel.mutableSymptoms.any { it is SymptomSelectionModel.SymptomSelectionSymptomModel && it.isSelected }) {
                    // The step is read from the view model's uiState: step 2 runs
                    // SelectSymptomsCoroutine on the scope's default dispatcher, and any other
                    // step runs ConfirmSymptomsCoroutine on IO.
                    if (courseSelectionViewModel.uiState.value.step == 2) {
                        courseSelectionViewModel.viewModelScope.launch {
                            zenlemex.SelectSymptomsCoroutine(courseSelectionViewModel).invoke()
                        }
                    } else {
                        courseSelectionViewModel.viewModelScope.launch(Dispatchers.IO) {
                            zenlemex.ConfirmSymptomsCoroutine(courseSelectionViewModel).invoke()
                        }
                    }
                    // This reads the composable's own state rather than uiState, and the toggle
                    // happens right after the launch, before the coroutine has necessarily run.
                    if (symptomSelectionState.value.step == 2) {
                        showExpandedContent.value = !showExpandedContent.value
                    }
                } else {
                    // The text is resolved on the calling thread from the application context
                    // before the coroutine starts, so the launched block only shows it.
                    val string = courseSelectionViewModel.getApplication<Application>().applicationContext.getString(R.string.toast_select_symptoms)
                    courseSelectionViewModel.viewModelScope.launch(Dispatchers.Default) {
                        zenlemex.ShowToastMessageLambda(courseSelectionViewModel, string)()
                    }
                }
            }
            1 -> {
                val suggestedActivityViewModel = target as SuggestedActivityViewModel
                val currCourseName = firstArg as MutableState<String>
                val activityUpNextId = secondArg as MutableState<String>
                // Both values are read when the click fires, so the handler gets the current
                // course and next activity ids, not those from when this object was built.
                val courseName = currCourseName.value
                val upNextId = activityUpNextId.value
                suggestedActivityViewModel.onSuggestedActivityCardFooterClick(courseName, upNextId)
            }
            2 -> {
                val v3DashboardFragment = target as V3DashboardFragment
                val providerSwitchAcceptedState = firstArg as ProviderSwitchAcceptedState
                val onDismiss = secondArg as () -> Unit
                // The intent carries the redirect type plus the provider's id and the therapy and
                // couples flags, and the container view model launches it under the bookmarking
                // and profile launcher event.
                v3DashboardFragment.getContainerViewModel().launchActivity(
                    DashboardEventType.BOOKMARKING_AND_PROFILE_LAUNCHER,
                    Intent(v3DashboardFragment.requireContext(), TelecommunicationsPWAActivity::class.java)
                        .putExtra("telecommuncation_redirect", TeleRedirectType.PROVIDER_BOOK)
                        .putExtra(
                            "uuid",
                            providerSwitchAcceptedState.providerUUID
                        )
                        .putExtra(
                            "isTherapy",
                            providerSwitchAcceptedState.isTherapist
                        )
                        .putExtra(
                            "isCouples",
                            providerSwitchAcceptedState.isCouplesTherapist
                        )
                )
                // Dismissal runs only after launchActivity returns, so the booking intent is
                // already handed off.
                onDismiss()
            }
            else -> {
                val localFocusManager = target as FocusManager
                val loginSupportActions = secondArg as () -> Unit
                localFocusManager.clearFocus(false)
                (firstArg as SoftwareKeyboardController?)?.hide()
                // The supplied actions run last, after focus is cleared and the keyboard hide
                // request is made.
                loginSupportActions.invoke()
            }
        }
    }
}
