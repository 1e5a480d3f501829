/*
 * Packs many unrelated no-argument actions into one callable type: the integer kind picks a
 * branch, and target and value are cast to whatever that branch needs. Callers must pair each kind
 * with objects of the matching types, because a mismatch surfaces as ClassCastException only when
 * the callback is invoked. Several branches build a Bundle and log it through AnalyticsHelper
 * around the action they perform. Others launch activities, toggle Compose state or rebuild views
 * on a fragment, so they must run on the main thread where those objects live.
 */
package app.journal.ui

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.analytics.AnalyticsHelper
import app.dashboard.listeners.DashboardNavHandler
import app.helpers.BundleHelper
import app.library.JournalTemplates
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel2.JournalViewModel
import course.LibraryRoute.LibraryCollectionDetail
import app.providerdashboard.UnreadChatListener
import app.tracker.view.ActionClickListener
import app.uimodel.V3NavItem
import com.google.firebase.database.DatabaseReference
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.activity.T5Activity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.data.ActivitySaveAnalyticsModel
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.CreateAmahaAccountState
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Shared `() -> Unit` callback; [kind] selects the action, [target] and [value] are its captured values.
 */
class DispatchingLambda(private val kind: Int, private val target: Any?, private val value: Any?) : () -> Unit {

    override fun invoke() {
        // Kinds 0 to 9 have their own branches, and any other value is treated as a tracking
        // event.
        when (kind) {
            0 -> {
                val localFocusManager = target as FocusManager
                val viewModel = value as JournalEntryViewModel
                // Focus is cleared before the date change opens, so a text field being edited
                // gives up focus first.
                localFocusManager.clearFocus(false)
                viewModel.onDateChangeOpen(true)
            }

            1 -> {
                val journalViewModel = target as JournalViewModel
                val model = value as JournalModel
                // The analytics bundle is built and logged before deleteEntry runs, and is_draft
                // is written as true for every entry deleted here.
                val bundle = Bundle()
                bundle.putString("entry_id", model.id)
                bundle.putLong("user_entered_date", model.userEnteredDate)
                bundle.putBoolean("is_favourite", model.isFavourite)
                BundleHelper.putTemplate(model, JournalTemplates.JournalTemplateType, bundle, "template")
                bundle.putBoolean("is_draft", true)
                AnalyticsHelper.logEvent("journal_delete_popup_yes", bundle)
                journalViewModel.deleteEntry(model)
            }

            // Detaches the listener from the database reference, so no further unread-chat events
            // reach it.
            2 -> {
                (target as DatabaseReference).removeEventListener(value as UnreadChatListener)
            }

            3 -> {
                val onBackPress = target as () -> Unit
                val args = value as LibraryCollectionDetail
                // Back navigation runs first, and the collection's title and position are logged
                // afterwards.
                onBackPress()
                val bundle = Bundle()
                bundle.putString("collection_name", args.title)
                bundle.putInt("collection_position_in_list", args.collectionPosition)
                AnalyticsHelper.logEvent("lib_collect_inside_back_click", bundle)
            }

            // The handler receives only the menu type of the chosen nav item.
            4 -> {
                (target as DashboardNavHandler).invoke((value as V3NavItem).navMenuType)
            }

            5 -> {
                val showDatePickerDialog = target as MutableState<Boolean>
                val showTimePickerDialog = value as MutableState<Boolean>
                // Hiding the date picker and showing the time picker in one call moves the user
                // straight from choosing a date to choosing a time.
                showDatePickerDialog.value = false
                showTimePickerDialog.value = true
            }

            6 -> {
                val debouncedClick = target as (() -> Unit) -> Unit
                val handler = value as ScreenActionHandler
                // Action code 9 is wrapped in a ClickAction and handed to the debounce function,
                // which decides whether it runs.
                debouncedClick(ClickAction(handler, 9))
            }

            7 -> {
                val list = target as ArrayList<String>
                val fragment = value as N8BScreenFragment
                // Rebuild the option views only when a different option list arrives
                if (list != fragment.optionList) {
                    // Earlier selections are cleared before the rebuild, because they belong to
                    // the previous option list.
                    val selectedOptions = fragment.selectedOptions
                    selectedOptions.clear()
                    // The stored list becomes the basis for the next comparison, so passing an
                    // equal list again does nothing.
                    fragment.optionList = list
                    fragment.binding?.optionsContainer?.removeAllViews()
                    for (option in list) {
                        // Views are inflated with attachToRoot false and added explicitly below,
                        // after their text, selected state and click listener have been set.
                        val view = fragment.layoutInflater.inflate(
                            2131560388,
                            fragment.binding?.optionsContainer,
                            false
                        )
                        view.findViewById<QuicksandTextView>(2131365905).text = option
                        if (selectedOptions.contains(option)) {
                            fragment.setOptionSelected(view, true)
                        } else {
                            fragment.setOptionSelected(view, false)
                        }
                        // Each option view gets a listener carrying the fragment, the option text,
                        // the view and action code 3.
                        view.setOnClickListener(ActionClickListener(fragment, option, view, 3))
                        fragment.binding?.optionsContainer?.addView(view)
                    }
                }
            }

            8 -> {
                val activity = target as LoginSignupRevampActivity
                val accountState = value as MutableState<CreateAmahaAccountState>
                // The view model receives only the isSignUp flag from the current account state.
                activity.viewModel.setCreatingAccount(accountState.value.isSignUp)
            }

            9 -> {
                val goal = target as FirestoreGoal
                val fragment = value as GoalsRevampListingFragment
                // The analytics model carries the source "goals" and the course name, and it is
                // attached to the intents below.
                val model = ActivitySaveAnalyticsModel(null, null, null, null, "goals", goal.courseName)
                // Goals with the dynamicV1 variant open through the dynamic launcher; all other
                // goals use activityLauncher.
                if (goal.dynamicVariant == "dynamicV1") {
                    val intent = Intent(fragment.requireContext(), NewDynamicParentActivity::class.java)
                    intent.putExtra("activity_id", goal.goalId)
                    intent.putExtra("activity_name", goal.goalName)
                    intent.putExtra("course_name", goal.courseName)
                    intent.putExtra("isGoalsClickabilityFlow", true)
                    intent.putExtra("activity_save_analytics", model)
                    fragment.dynamicActivityLauncher.launch(intent)
                } else {
                    // A single fixed goal id opens T5Activity with the worry-time link and returns
                    // early, skipping the type check.
                    val isWorryTimeGoal = goal.goalId == "wRiML8ebB1zu56mdNwmN"
                    val launcher = fragment.activityLauncher
                    if (isWorryTimeGoal) {
                        val intent = Intent(fragment.requireContext(), T5Activity::class.java)
                        intent.putExtra("link", "worry_time_tool")
                        intent.putExtra("source", "goals")
                        launcher.launch(intent)
                        return
                    }
                    val type = goal.type
                    // A null type, or a type not listed below, launches nothing.
                    if (type != null) {
                        when (type) {
                            "activity_daily", "daily_activity", "activity_once", "habit", "activity_weekly" ->
                                launcher.launch(
                                    Intent(fragment.requireContext(), TemplateActivity::class.java)
                                        .putExtra("source", "goals")
                                        .putExtra("goalId", goal.goalId)
                                        .putExtra("type", "daily")
                                        .putExtra("activity_save_analytics", model)
                                )

                            "relaxation_activity", "physical_activity" -> {
                                // Relaxation and physical goals fetch their activity through the
                                // view model instead of launching a screen, and a null goalId
                                // skips the fetch.
                                val goalsViewModel = fragment.getGoalsViewModel()
                                val goalId = goal.goalId
                                if (goalId != null) {
                                    goalsViewModel.fetchIndividualActivity(goalId)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val event = target as String
                // Events are sent only when tracking is both enabled and initialized; otherwise
                // they are dropped.
                if (MyApplication.getInstance().isTrackingEnabled && MyApplication.getInstance().isTrackingInitialized) {
                    val bundle = value as Bundle?
                    // OTP confirmations are only tracked for phone verification
                    if (event == "auth_verify_otp_confirm" &&
                        (bundle == null || !bundle.containsKey("info") || bundle.getString("info") != "phone")
                    ) {
                        // For example, auth_verify_otp_confirm with info "email" is dropped here,
                        // while info "phone" continues to be tracked.
                        return
                    }
                    val properties = app.properties.EventProperties()
                    if (bundle != null) {
                        // Every bundle key is copied as an attribute, so a null bundle produces
                        // empty properties.
                        for (key in bundle.keySet()) {
                            properties.addAttribute(key, bundle.get(key))
                        }
                    }
                    val application = MyApplication.getInstance()
                    val sdkInstance = app.core3.SdkInstanceManager.currentInstance
                    // With no current SDK instance the event is dropped without an error.
                    if (sdkInstance != null) {
                        // The tracking work is wrapped in a TRACK_EVENT task and queued on the
                        // instance's task handler instead of running inline.
                        val job = app.executor.SdkTask("TRACK_EVENT", false, app.core3.TrackEventTask(sdkInstance, application, event, properties))
                        sdkInstance.taskHandler.submitTask(job)
                    }
                }
            }
        }
    }
}
