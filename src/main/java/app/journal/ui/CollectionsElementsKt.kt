/*
 * Runs one of twenty fixed UI actions, chosen by kind, against a single target object, and is used
 * wherever a zero-argument callback is expected. Each branch casts target to the type that action
 * needs and then calls into it: view models, fragments, activities, bindings, navigation
 * controllers or profile callbacks. Several branches also log an analytics event after acting. The
 * class holds only its two constructor fields and re-reads everything else from target on each
 * call, so the same instance can be invoked repeatedly.
 */
package app.journal.ui

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.ui.binding2.MainScreenBinding
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.data.N8BDataModel
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.login.model.CreateAmahaAccountState
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.components.tracker.fragments.TrackerAddEmotionsFragment
import com.dorrino.b2b.utils.SessionManager
import java.util.ArrayList
import app.journal.viewmodel.JournalEntryViewModel
import screens.BaseScreenFragment
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import app.uimodel.NavigationData
import app.goals.notifications.GoalNotificationBuilder
import app.uimodel.NavigationTarget
import app.uimodel.DashboardEventType
import app.library.viewmodel.LibraryComposeViewModel
import profile.revamp.navigation.ProfileRevampFieldCallback
import profile.revamp.navigation.ProfileSaveActions
import profile.revamp.navigation.ProfileRevampActionHandler
import profile.revamp.navigation.ProfileRevampValueActions
import profile.revamp.navigation.ProfileCountryHandler
import app.login.viewmodel.LoginSignupRevampViewModel

internal class CollectionsElementsKt(
    private val target: Any,
    private val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        // No branch checks that target matches kind; pairing kind 3 with a JournalEntryViewModel,
        // for example, builds without complaint and throws ClassCastException only when invoked.
        when (kind) {
            0 -> {
                val vm = target as JournalEntryViewModel
                vm.setCurrentStep(1)
            }

            1 -> {
                // Because of type erasure this cast accepts any Function0, whatever it returns;
                // the result is discarded.
                val fn = target as Function0<Unit>
                fn.invoke()
            }

            2 -> {
                val fragment = target as BaseScreenFragment
                // The fragment's viewModel holder is unwrapped and its value cast to
                // ScreenFlowViewModel, so this branch fails if the fragment holds any other view
                // model type.
                val screenViewModel = fragment.viewModel.value as ScreenFlowViewModel
                screenViewModel.showNextScreen()
            }

            3 -> {
                val vm = target as TrackerRevampInsightsViewModel
                vm.changePeriod()
            }

            4 -> {
                val vm = target as TrackerRevampLineChartViewModel
                vm.loadChartData()
            }

            5 -> {
                val fragment = target as TrackerAddEmotionsFragment
                val emotionsViewModel = fragment.getViewModel()
                // Each of the three selection groups (emotions, options, entries) is cleared,
                // refilled from its saved counterpart, and then the saved copy is cleared; the
                // refill must run before the saved list is emptied, or nothing is restored.
                emotionsViewModel.selectedEmotions.clear()
                emotionsViewModel.selectedEmotions.addAll(emotionsViewModel.savedSelectedEmotions)
                emotionsViewModel.savedSelectedEmotions.clear()
                // The options are copied into a new list before being assigned, so the state does
                // not share the list that is cleared just after; assigning savedSelectedOptions
                // directly would leave selectedOptions holding an emptied list.
                val copy = ArrayList(emotionsViewModel.savedSelectedOptions)
                emotionsViewModel.selectedOptions.value = copy
                emotionsViewModel.savedSelectedOptions.clear()
                emotionsViewModel.selectedEntries.clear()
                emotionsViewModel.selectedEntries.addAll(ArrayList(emotionsViewModel.savedSelectedEntries))
                emotionsViewModel.savedSelectedEntries.clear()
                // Back navigation runs only after all three groups are restored, so the screen
                // closes with the saved selections already in place.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            6 -> {
                val fragment = target as V3DashboardFragment
                // When dashboardViewModel is null nothing is launched, but the click event below
                // is still logged.
                fragment.dashboardViewModel?.let { viewModel ->
                    viewModel.handleDashboardAction(
                        NavigationData(
                            NavigationTarget.NAV_WEB_VIEW,
                            Bundle().apply {
                                putString("url", "https://www.wellbeing-portal.example/org/dashboard")
                                putBoolean("requireAccessToken", true)
                            },
                            DashboardEventType.GENERIC_REQUEST_LAUNCHER
                        )
                    )
                }

                // Track analytics
                AnalyticsHelper.logEvent(
                    "app_entry_emp_lp_click",
                    Bundle().apply {
                        // The two keys are spelled differently (organization, organisation); each
                        // must match the key its value was stored under in SessionManager, so
                        // neither should be changed on its own.
                        putString("org_id", SessionManager.instance.getStringValue("organization_id"))
                        putString("org_name", SessionManager.instance.getStringValue("organisation_name"))
                    }
                )
            }

            7 -> {
                val vm = target as LibraryComposeViewModel
                // The resource is closed before logging, so the chip recorded is whatever
                // selectedResourceChip holds after the close.
                vm.closeResource()
                AnalyticsHelper.logEvent(
                    "lib_resource_exit_icon_click",
                    Bundle().apply {
                        // A null chip value is logged as null, but a non-String value makes this
                        // cast throw.
                        putString("resource_chip ", vm.selectedResourceChip.value as String?)
                    }
                )
            }

            8 -> {
                val application = target as Application
                // This is the only branch that returns something other than Unit: a new builder on
                // every call.
                return GoalNotificationBuilder(application)
            }

            9 -> {
                val activity = target as ProfileRevampActivity
                activity.finish()
            }

            10 -> {
                val binding = target as MainScreenBinding
                binding.text7.visibility = View.VISIBLE
                binding.list.visibility = View.VISIBLE
                (binding.toolbarBinding.layoutRoot as ConstraintLayout).visibility = View.GONE
                binding.text6.visibility = View.GONE
            }

            11 -> {
                val fragment = target as N8BScreenFragment
                val vm = fragment.getViewModel()
                // The slug is null when the fragment has no arguments or no "slug" entry; it is
                // passed on unchanged.
                val slug = fragment.arguments?.getString("slug")
                val screenData = hashMapOf(
                    "n8b_data_${fragment.screenId}" to N8BDataModel(fragment.sliderProgress, fragment.currentValue, fragment.selectedOptions)
                )
                vm.saveScreenData(slug, fragment.screenId, screenData, false)

                // The selected date is stored as epoch milliseconds under a fixed slug and id,
                // apart from the per-screen data; both saves happen before the callback is told.
                val screenData1 = hashMapOf<String, Any>("date" to fragment.selectedDate.timeInMillis)
                fragment.getViewModel().saveScreenData("global_data", "global_data_id", screenData1, false)

                // With no screenCallback set, the data is still saved but nobody is notified.
                fragment.screenCallback?.onDataSaved(false)
            }

            12 -> {
                val navController = target as androidx.navigation.NavHostController
                navController.navigateUp()
            }

            13 -> {
                target as ProfileRevampFieldCallback
                // The `as` on the line above smart-casts target, so it can be invoked directly
                // here.
                target.invoke(ProfileAccountAndSecurityClickEvent.PHONE)
            }

            14 -> {
                val fn = target as ProfileSaveActions
                fn.invoke()
            }

            15 -> {
                val fn = target as ProfileRevampActionHandler
                fn.invoke()
            }

            16 -> {
                val fn = target as ProfileRevampValueActions
                fn.invoke(ProfileMainMenuItem.COMMUNITY)
            }

            17 -> {
                val fn = target as ProfileCountryHandler
                fn.invoke(false)
            }

            18 -> {
                val vm = target as LoginSignupRevampViewModel
                val stateFlow = vm.createAccountState
                var current: CreateAmahaAccountState
                // This compare-and-set loop reads the account-creation state, tries to swap in a
                // copy with showDialog false, and retries if another writer changed the state in
                // between, so only the dialog flag changes and concurrent edits to other fields
                // are kept.
                do {
                    current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, current.copy(showDialog = false)))
            }

            else -> {
                // Every kind outside 0 to 18, negative values included, ends up here and must
                // carry a JournalParentActivity.
                val activity = target as JournalParentActivity
                activity.showStep(1)

                // The template name is null when templateData or selectedTemplate is null;
                // bundleOf stores the null value as it is.
                AnalyticsHelper.logEvent(
                    "journal_template_learn_more",
                    bundleOf(
                        "source" to "inside_entry",
                        "template" to activity.templateData?.selectedTemplate?.templateName()
                    )
                )
            }
        }
        // Every branch except kind 8 reaches this line, so callers get Unit.
        return Unit
    }
}
