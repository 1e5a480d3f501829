/*
 * Holds a captured value and a fixed case number; each call casts the value to the type that case
 * expects and runs one action on it. The actions include setting up a monetization status screen,
 * forwarding to other callbacks, changing view-model state, starting tele-session coroutines,
 * saving screen data, navigating up and formatting a goal date. Most branches return Unit. Case 11
 * returns a query string and case 18 returns the result of UiUtils.getLoadingDialog. In the
 * casting branches, a captured value of another type throws ClassCastException when invoked.
 */
package app.callbacks2

import android.app.Application
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.zenlemex.CallbackDispatchFunction
import app.journal.ui.DispatchingFunction0
import app.journal.ui.HeaderBodyValidationLambda
import app.journal.ui.JournalActionLambda
import app.journal.ui.NavigationClickAction
import app.journal.ui.ScreenActionLambda
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel2.JournalViewModel
import app.library.viewmodel.LibraryComposeViewModel
import app.listeners5.TeleRedirectType
import app.loginflow.TrackerFragment
import app.tele.providers.JoinSessionClick
import app.tele.providers.onOfflineClinicDetailsClickCoroutine
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileRevampValueActions
import components.dashboard.customremoval.CustomDashboardRemovalViewModel
import components.dashboard.customremoval.RemovalStatus
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import tracker.insights.TrackerRevampViewModel
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.data.N8ADataModel
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import evvetec.BadgeModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Shared callback that runs one of several actions on its captured object, selected by [case]. */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    private val captured: Any?,
    private val case: Int,
) : () -> Any? {
    /**
     * Any case outside 0 to 25 falls to the else branch, which expects a GoalsRevampViewModel.
     */
    override fun invoke(): Any? = when (case) {
        0 -> {
            val fragment = captured as MonetizationStatusFragment
            val binding = fragment.binding
            // With a null binding the whole setup is skipped and the call just returns Unit.
            if (binding != null) {
                // The host activity is stored on the fragment before the lines below read its
                // items and strings. requireActivity throws if the fragment is not attached, and
                // the cast fails under any other activity type.
                fragment.monetizationActivity = fragment.requireActivity() as MiniMonetizationActivity
                val listSize = fragment.monetizationActivity!!.items.size
                val btnExtra = binding.extraView as QuicksandButton
                // The label depends only on whether the item list is empty: three items pick the
                // first string, zero items the second.
                if (listSize > 0) {
                    btnExtra.setText(fragment.getString(2132017821))
                } else {
                    btnExtra.setText(fragment.getString(2132019109))
                }
                // OR-ing adds bit 8 to the existing paint flags without clearing any that are
                // already set.
                binding.titleText.setPaintFlags(binding.titleText.getPaintFlags() or 8)
                // The button, title and bottom divider each get their own listener, all bound to
                // the same fragment.
                btnExtra.setOnClickListener(SwitchClickListener(fragment, 1))
                binding.titleText.setOnClickListener(ClickDispatcher2(fragment, 1))
                (binding.bottomDivider as AppCompatImageView).setOnClickListener(ClickRouter(fragment, 0))
                (binding.detailText as QuicksandTextView).setText(
                    fragment.monetizationActivity!!.getString(2132019111, SessionManager.getInstance().getStringValue("firstName")),
                )
                // Applies bottom-inset padding to the container cast from topDivider.
                InsetsUtils.setAndroid15Padding(binding.topDivider as ConstraintLayout, listOf(InsetType.InsetBottom))
            }
            Unit
        }
        1 -> { (captured as ScreenActionLambda).invoke(); Unit }
        // The nullable cast with a safe call lets a null capture pass as a no-op.
        2 -> { (captured as JournalActionLambda?)?.invoke(); Unit }
        3 -> {
            val vm = captured as JournalEntryViewModel
            vm.confirmImageDeletion(null)
            Unit
        }
        4 -> {
            val vm = captured as JournalViewModel
            // Setting the selected entry to null clears the current selection in the list state.
            vm.getListState().selectedEntryState.value = null
            Unit
        }
        5 -> { (captured as HeaderBodyValidationLambda).invoke(); Unit }
        6 -> { (captured as CallbackDispatchFunction).invoke(); Unit }
        // The cast is unchecked, so a mismatched function type only fails if its own body relies
        // on the type.
        7 -> { (captured as () -> Any?).invoke(); Unit }
        8 -> {
            val vm = captured as CourseSelectionViewModel
            vm.setLoading(false)
            Unit
        }
        9 -> {
            val vm = captured as TeleEntryPointVariantGViewModel
            // Nothing happens while the consultation is visible. Otherwise sessionType "offline"
            // opens clinic details, and any other type or a null model joins the session.
            if (!vm.consultationVisible.value) {
                val value = vm.upcomingSessionState.value as TeleConsultationUpcomingSessionDisplayModel?
                if (value?.sessionType == "offline") {
                    // Both paths launch in viewModelScope on Dispatchers.Default, so they are
                    // cancelled when the view model is cleared.
                    vm.viewModelScope.launch(Dispatchers.Default) { vm.onOfflineClinicDetailsClickCoroutine() }
                } else {
                    vm.viewModelScope.launch(Dispatchers.Default) { vm.JoinSessionClick() }
                }
            }
            Unit
        }
        10 -> {
            val vm = captured as CustomDashboardRemovalViewModel
            vm.onGotItClicked()
            Unit
        }
        // Builds the string from captured's toString: "id=5" gives "?id=5&platform=android", and
        // null gives "?null&platform=android".
        11 -> { "?$captured&platform=android" }
        12 -> { (captured as DispatchingFunction0).invoke(); Unit }
        13 -> {
            (captured as TrackerRevampViewModel).postMoodState(androidx.navigation.ActionOnlyNavDirections(2131364401), null)
            Unit
        }
        14 -> {
            (captured as TrackerFragment).activityViewModel.postMoodState(androidx.navigation.ActionOnlyNavDirections(2131361966), null)
            Unit
        }
        15 -> {
            val frag = captured as V3DashboardFragment
            // The event is logged before the null check on homeViewModel, so it is recorded even
            // when no popup is shown.
            AnalyticsHelper.logEvent("international_banner_click", null)
            frag.homeViewModel?.showFeedbackPopup(
                NavigationData(
                    NavigationTarget.NAV_TELE,
                    Bundle().apply { putSerializable("telecommuncation_redirect", TeleRedirectType.THERAPIST_LISTING) },
                    DashboardEventType.TELE_LAUNCHER,
                ),
            )
            Unit
        }
        16 -> { (captured as LibraryComposeViewModel).toggleTopicFilter(4); Unit }
        17 -> {
            val state = captured as androidx.compose.runtime.MutableState<BadgeModel>
            // copy keeps every other badge field. Assigning a new instance is what lets observers
            // of the state see the change.
            state.value = state.value.copy(isSeen = false)
            Unit
        }
        18 -> {
            // The dialog returned here is the result of invoke.
            UiUtils.getLoadingDialog(captured as TorleLorActivity)
        }
        19 -> {
            val frag = captured as N8AScreenFragment
            val viewModel = frag.viewModel
            val id = frag.arguments?.getString("slug")
            val userInput = frag.userInput
            val map = HashMap<String, Any>()
            // The map key embeds the user input, e.g. input "a" gives "n8a_data_a", and the value
            // records the question number and session id.
            map["n8a_data_${frag.userInput}"] = N8ADataModel(frag.questionNumber, frag.sessionId)
            // The screen data is saved under the fragment's "slug" argument, which is null when
            // arguments or that key are missing.
            viewModel.saveScreenData(id, userInput, map, false)
            // A second save with fixed ids stores the selected date as epoch milliseconds.
            frag.viewModel.saveScreenData(
                "global_data",
                "global_data_id",
                HashMap<String, Any>().apply { put("date", frag.selectedDate.getTimeInMillis()) },
                false,
            )
            // A missing entry or a non-ArrayList value skips the column save. The element types
            // are not checked.
            val list = (frag.selectedRange["screen_list"] as? java.util.ArrayList<*>)
            if (list != null) {
                @Suppress("UNCHECKED_CAST")
                frag.viewModel.saveColumnSelections(list as java.util.ArrayList<String>, frag.userInput)
            }
            // Loading is cleared only after every save call has been made.
            frag.presenter?.setLoading(false)
            Unit
        }
        20 -> { (captured as androidx.navigation.NavHostController).navigateUp(); Unit }
        21 -> { (captured as ProfileRevampFieldCallback).invoke(ProfileAccountAndSecurityClickEvent.ADDRESS); Unit }
        22 -> { (captured as NavigationClickAction).invoke(); Unit }
        23 -> { (captured as ProfileRevampValueActions).invoke(ProfileMainMenuItem.PERSONAL_DETAILS); Unit }
        24 -> { (captured as ProfileRevampFieldCallback).invoke(true); Unit }
        25 -> { (captured as Function1<Boolean?, Any?>).invoke(true); Unit }
        else -> {
            val model = captured as GoalsRevampViewModel
            // The flag makes registration happen at most once. It is set even when the application
            // is not a MyApplication, so no later call retries.
            if (!model.isRegistered) {
                val application = model.getApplication<Application>().applicationContext as? MyApplication
                application?.registerViewModel(model)
                model.isRegistered = true
            }
            // Integer division truncates the milliseconds, e.g. 1700000000999 becomes 1700000000
            // seconds.
            val seconds = model.selectedDate.time / 1000
            val offset = model.zoneOffset
            // The same offset is used to build the local time and to re-attach it, so the
            // wall-clock value is formatted unchanged. The English locale keeps month and day
            // names fixed whatever the device language.
            model.formattedDate = LocalDateTime.ofEpochSecond(seconds, 0, offset).atOffset(offset)
                .format(DateTimeFormatter.ofPattern(model.datePattern).withLocale(Locale.ENGLISH))
            Unit
        }
    }
}
