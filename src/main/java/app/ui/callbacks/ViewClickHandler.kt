/*
 * Runs one of many click actions from a single View.OnClickListener, chosen by the integer caseId
 * fixed at construction. onClick first casts target to the type tied to that caseId. It then runs
 * the matching block inside run with the cast object as receiver, so each block can call that
 * object's members directly. Any caseId outside 0 to 28 falls to the template text-input action,
 * which checks the typed value, stores it in the host TemplateActivity's afterCompletionData under
 * keys picked by the current screen id, and usually moves on. A target that does not match its
 * caseId fails the first cast before any action runs.
 */
package app.ui.callbacks

import input.TextInputFragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N3ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N4ScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentVideoActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity

import app.analytics.AnalyticsHelper
import app.callbacks2.MultiCaseCallback
import app.callbacks6.JournalFeelingFragment
import app.callbacks6.JournalLearnMoreFragment
import app.dashboard.callbacks.GoalsRevampDashboardFragment
import app.library.listeners.CollectionsFragment
import app.spotlight.LibraryCollectionPresenter
import app.tracker.view.QuaneRioFragment
import app.ui.binding2.MainScreenBinding
import app.library.log.ActivityBackFragment
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.BackPressFragment
import app.ui.listeners2.BackPressFragment2
import app.ui.listeners2.CustomBackFragment
import app.ui.listeners2.GoalSuccessFragment
import app.ui.listeners2.TemplateInputFragment
import app.ui.listeners2.TimedSubmitFragment
import app.ui.listeners2.TimedSubmitFragment.TimedSubmitObserver
import app.ui2.ProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import monetization.MonetizationPrefs

// Shared click listener; caseId selects which screen's click action runs on target.
class ViewClickHandler(val target: Any, val caseId: Int) : View.OnClickListener {
    /**
     * Each click runs one action: the when picks the cast, and the chain of if checks below tests
     * caseId again to pick the block. The view argument is never read, so one handler instance can
     * serve any view.
     */
    override fun onClick(view: View?) {
        // The when expression yields target cast to the type chosen by caseId, and that value
        // becomes the run receiver. Because each branch only casts, a wrong target type throws a
        // ClassCastException here rather than partway through an action.
        when (caseId) {
            0 -> target as EventLogger
            1 -> target as JournalFeelingFragment
            2 -> target as JournalLearnMoreFragment
            3 -> target as NewDashboardSavedItemsActivity
            4 -> target as RaldaNixExperimentVideoActivity
            5 -> target as ProfileFragment
            6 -> target as QuaneRioFragment
            7 -> target as V3DashboardActivityNew
            8 -> target as MoodTrackerAddActivityFragmentNew
            9 -> target as TextInputFragment
            10 -> target as GoalsRevampDashboardFragment
            11 -> target as CollectionsFragment
            12 -> target as LibraryCollectionPresenter
            13 -> target as AllMiniCoursesActivity
            14 -> target as MainScreenBinding
            15 -> target as N14AScreenFragment
            16 -> target as Dialog
            17 -> target as N19ScreenFragment
            18 -> target as N3ScreenFragment
            19 -> target as N4ScreenFragment
            20 -> target as BackHandlerFragment
            21 -> target as ActivityBackFragment
            22 -> target as GoalSuccessFragment
            23 -> target as ActivityHolderFragment
            24 -> target as BackPressFragment2
            25 -> target as CustomBackFragment
            26 -> target as TimedSubmitFragment
            27 -> target as BackPressFragment
            28 -> target as AdvisorFragment
            else -> target as TemplateInputFragment
        }.run {
            // Inside run the receiver is typed Any, so each block casts this again. After that
            // cast Kotlin smart-casts this for the rest of the block, which is what lets the block
            // call members of that type unqualified.
            if (caseId == 0) {
                this as EventLogger
                this.closeScreen(false, null)
            }
            if (caseId == 1) {
                this as JournalFeelingFragment
                // With no feeling selected there is no save, no navigation and no event, only a
                // short toast whose text comes from a string resource. The selection is read a
                // second time for the analytics bundle after saving.
                if (getSelectedFeelings().isNotEmpty()) {
                    this.saveSelectedFeelings()
                    (requireActivity() as JournalParentActivity).showNextScreen()
                    val bundle = Bundle()
                    // The copy into an ArrayList is needed because putStringArrayList accepts only
                    // an ArrayList, not any List.
                    bundle.putStringArrayList("feeling", ArrayList(getSelectedFeelings()))
                    AnalyticsHelper.logEvent("journal_feeling_added", bundle)
                } else
                    Toast.makeText(requireActivity(), getString(2132018403), Toast.LENGTH_SHORT).show()
            }
            if (caseId == 2) {
                this as JournalLearnMoreFragment
                AnalyticsHelper.logEvent("journal_learn_more_next_cta", this.getEventBundle())
                // A source of journal_list sends screen 2 along with journalData to a
                // JournalActivity host. Any other source sends screen 2 alone to a
                // JournalParentActivity host. The safe casts mean a host of the other type gets no
                // navigation, though the event above is still logged.
                if (this.source == "journal_list") {
                    (requireActivity() as? JournalActivity)?.showScreen(2, this.journalData)
                } else {
                    (requireActivity() as? JournalParentActivity)?.showScreen(2)
                }
            }
            if (caseId == 3) {
                this as NewDashboardSavedItemsActivity
                AnalyticsHelper.logEvent("lib_saved_items_screen_back_click", null)
                finish()
            }
            if (caseId == 4) {
                this as RaldaNixExperimentVideoActivity
                // Sharing starts only when the launching intent carried a thumbnail extra. It runs
                // in a new CoroutineScope on Dispatchers.IO, so onClick returns before the share
                // finishes. The share event below is logged right away whether or not a thumbnail
                // exists.
                intent?.getStringExtra("thumbnail")?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        shareThumbnail(it)
                    }
                }
                // post_id and post_name are read from the same intent and are null in the bundle
                // when those extras are absent.
                AnalyticsHelper.logEvent("cm_post_share", bundleOf("course" to FirebaseSingleton.user?.currentCourseName,
                    "post_id" to intent?.getStringExtra("post_id"),
                    "post_name" to intent?.getStringExtra("post_name"),
                    "post_type" to "Video"))
            }
            if (caseId == 5) {
                this as ProfileFragment
                // The listener is enabled only when viewModel exists and reports isInitialized
                // true. A null viewModel makes the comparison false, so the click does nothing.
                if (viewModel?.isInitialized == true) {
                    listener?.setEnabled(true)
                }
            }
            if (caseId == 6) {
                this as QuaneRioFragment
                // Closes the host activity when the fragment is attached; a detached fragment has
                // a null activity and nothing happens.
                activity?.finish()
            }
            if (caseId == 7) {
                this as V3DashboardActivityNew
                // Opens WhatsApp support before logging. is_international is the negation of
                // isIndianUser. The side navigation is then closed only if mainViewModel is
                // present.
                supportRoutingUtil.value.routeToWhatsappSupport(this)
                AnalyticsHelper.logEvent("customer_support_select", bundleOf("support_channel_selected" to "whatsapp",
                        "is_international" to !LocationPersistence.isIndianUser()))
                mainViewModel?.toggleSideNav(false)
            }
            if (caseId == 8) {
                this as MoodTrackerAddActivityFragmentNew
                // vm is captured so the apply lambda can reach the view model's activities bundle.
                // That bundle, built with true, is merged into the event bundle after the source
                // key.
                val vm = viewModel
                AnalyticsHelper.logEvent("mood_tracker_activity_clear", bundleOf("source" to "mood_tracker_activities_list").apply {
                    putAll(vm.getActivitiesBundle(true))
                })
                // Every flag in each of the nine selection arrays is set to false in place. The
                // same state object is then assigned back to value so observers are notified.
                // Example: a social array of true, false, true becomes false, false, false.
                // Assigning value needs the main thread, which a click callback runs on.
                vm.activitySelectionLiveData.apply {
                    // When the LiveData holds no state yet, nothing is cleared, including
                    // selectedActivityNames.
                    if (value != null) {
                        val tempState = value
                        tempState!!.socialSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.workSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.hobbiesSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.physicalActivitiesSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.wellBeingSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.choresSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.creativeExpressionSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.travelSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        tempState.entertainmentSelection.let {
                            for (i in 0 until it.size)
                                it[i] = false
                        }
                        value = tempState
                        // The name list is emptied after the arrays so it matches the cleared
                        // selection state.
                        vm.selectedActivityNames.clear()
                    }
                }
            }
            if (caseId == 9) {
                this as TextInputFragment
                // The text is cleared before refreshState so the fragment recomputes its state
                // from an empty field. A null editText skips both steps.
                editText?.let {
                    it.text?.clear()
                    refreshState()
                }
            }
            // The event records whether the goals intro screen was already shown, read from the
            // is_goals_revamp_intro_screen_shown flag, which defaults to false.
            if (caseId == 10) {
                this as GoalsRevampDashboardFragment
                AnalyticsHelper.logEvent("dashboard_goals_click", bundleOf("source" to "dashboard",
                        "goal_onboarding_completed" to ApplicationPersistence.getInstance()
                        .getBooleanValue("is_goals_revamp_intro_screen_shown", false)))
                // The is_goals_exists flag decides the route: true opens the goals listing, while
                // false or missing starts onboarding with false. A null viewModel makes the
                // onboarding path do nothing.
                when {
                    ApplicationPersistence.getInstance().getBooleanValue("is_goals_exists", false) -> {
                        openGoalsListing()
                    }
                    else -> viewModel?.startGoalsOnboarding(false)
                }
            }
            if (caseId == 11) {
                this as CollectionsFragment
                // The collection opens only when connectivity is available. The see-all event is
                // logged in both cases.
                if (Utils.checkConnectivity(requireActivity())) {
                    getLibraryViewModel().openCollection(null, "all_collections")
                }
                AnalyticsHelper.logEvent("lib_collect_see_all_click", null)
            }
            if (caseId == 12) {
                this as LibraryCollectionPresenter
                // Adds step 1 to the bundle from getAnalyticsBundle before firing the event, then
                // finishes.
                fireAnalytics("ch_mark_lib_shortcourse_skip", getAnalyticsBundle().apply {
                    putInt("step", 1)
                })
                finish()
            }
            if (caseId == 13) {
                this as AllMiniCoursesActivity
                if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) {
                    // MonetizationActivity is launched through activityResultLauncher with source
                    // all_mini_courses, so its result returns to the callback registered on this
                    // activity.
                    activityResultLauncher.launch(Intent(this, MonetizationActivity::class.java)
                            .putExtra("source", "all_mini_courses"))
                } else {
                    activityResultLauncher.launch(Intent(this, MonetizationActivity::class.java)
                            .putExtra("source", "all_mini_courses"))
                }
            }
            if (caseId == 14) {
                this as MainScreenBinding
                // Setting progress directly notifies the seek bar's change listener, if any, with
                // fromUser false.
                seekBar.progress = 9
            }
            if (caseId == 15) {
                this as N14AScreenFragment
                // Back navigation happens only while isBackEnabled is true. The parent view model
                // is told the direction is backward before the back event is logged.
                if (this.isBackEnabled) {
                    this.getParentViewModel().setNavigationForward(false)
                    this.logNavigation("back")
                }
            }
            if (caseId == 16) {
                this as Dialog
                this.dismiss()
            }
            if (caseId == 17) {
                this as N19ScreenFragment
                // Selects wednesday together with its view. When containerBinding is null, that
                // view is passed as null.
                selectDay("wednesday", containerBinding?.wednesdayView)
            }
            if (caseId == 18) {
                this as N3ScreenFragment
                this.onNextClicked()
            }
            if (caseId == 19) {
                this as N4ScreenFragment
                this.binding?.let {
                    // Sections count as open when any enabled section is visible; then every
                    // enabled section is hidden and the arrow turns 0 to 180. Otherwise they are
                    // shown and the arrow turns 180 to 360. Example: first section enabled and
                    // visible, second disabled: the first goes GONE and the arrow turns to 180,
                    // and the next click shows it again and turns 180 to 360. A disabled section
                    // is never touched, and a null binding skips the toggle.
                    when {
                        (this.showFirstSection && it.firstSection.getVisibility() == View.VISIBLE) || (this.showSecondSection && it.secondSection.getVisibility() == View.VISIBLE) -> {
                            if (this.showFirstSection) it.firstSection.visibility = View.GONE
                            if (this.showSecondSection) it.secondSection.visibility = View.GONE
                            it.arrowView.startAnimation(Utils.rotateBy180(0f, 180f))
                        }
                        else -> {
                            if (this.showFirstSection) it.firstSection.visibility = View.VISIBLE
                            if (this.showSecondSection) it.secondSection.visibility = View.VISIBLE
                            it.arrowView.startAnimation(Utils.rotateBy180(180f, 360f))
                        }
                    }
                }
            }
            if (caseId == 20) {
                this as BackHandlerFragment
                // Sends the press through the dispatcher so any registered back callbacks run; a
                // detached fragment does nothing.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            if (caseId == 21) {
                this as ActivityBackFragment
                // Unlike the other back cases, act is used without a null check, so the press
                // always reaches its dispatcher.
                act.onBackPressedDispatcher.onBackPressed()
            }
            if (caseId == 22) {
                this as GoalSuccessFragment
                // When afterCompletionData has log_back set to true, only the screen fragment back
                // stack is popped, and screenFragmentManager must be non-null there. Otherwise the
                // source extra decides how the activity is left.
                if (act.afterCompletionData["log_back"] == true) {
                    val manager = act.screenFragmentManager!!
                    manager.popBackStack()
                } else {
                    // For source goals, the fixed label turns off exit confirmation, marks
                    // exitFromGoal and sends a back press, while any other label calls
                    // exitActivity. For any other source, confirmation is turned off before the
                    // back press so no confirm step is shown.
                    if ((activity as TemplateActivity).intent.hasExtra("source") &&
                            act.intent.getStringExtra("source") == "goals") {
                        if (act.templateModel?.label == "AskzVbMafuaqKJtzT9g9") {
                            (activity as TemplateActivity).confirmOnExit = false
                            (activity as TemplateActivity).exitFromGoal = true
                            (activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                        } else {
                            (activity as TemplateActivity).exitActivity()
                        }
                    } else {
                        (activity as TemplateActivity).confirmOnExit = false
                        (activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            if (caseId == 23) {
                this as ActivityHolderFragment
                // Leaves through the host's exitActivity rather than the back dispatcher.
                act.exitActivity()
            }
            if (caseId == 24) {
                this as BackPressFragment2
                // Same dispatcher-based back press as the other back cases, skipped while
                // detached.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            if (caseId == 25) {
                this as CustomBackFragment
                (activity as CustomActivity).onBackPressedDispatcher.onBackPressed()
            }
            if (caseId == 26) {
                this as TimedSubmitFragment
                // Stores the calendar's time in whole seconds, truncated; for example 90500 ms
                // gives 90.
                timeSpent = (calendar.timeInMillis / 1000)
                val label = act.templateModel?.label
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                // The goal is updated only when the template has a label and a user is signed in;
                // otherwise the host simply shows the next screen.
                if (label != null && userId != null) {
                    val viewModel = goalsViewModel.value
                    viewModel.updateGoalOnActivity(userId = userId, goalId = label, predefinedCounterIndex = predefinedCounterIndex, totalCount = totalCount, timeSpent = timeSpent)
                    // The observer is registered after the update request and bound to
                    // viewLifecycleOwner, so it stops receiving once the fragment's view is
                    // destroyed.
                    viewModel.selectedGoal.observe(viewLifecycleOwner, TimedSubmitObserver(
                            MultiCaseCallback(5, viewModel, this)))
                } else {
                    (activity as CustomActivity).showNextScreen()
                }
            }
            if (caseId == 27) {
                this as BackPressFragment
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            if (caseId == 28) {
                this as AdvisorFragment
                // Advances through the host returned by getHostActivity.
                getHostActivity().showNextScreen()
            } else if (caseId !in 0..28) {
                // Default action for any caseId outside 0 to 28.
                this as TemplateInputFragment
                try {
                    // Without input nothing is stored and the method returns. The message shown is
                    // textErrorMessageV1 unless that is empty, in which case a string resource is
                    // used.
                    if (this.userInput == null) {
                        val message = if (textErrorMessageV1 == "") getString(2132019612) else textErrorMessageV1
                        Utils.showCustomToast(activity, message!!)
                        return
                    }
                    // The whole default action sits in this try, so a failed cast or a missing map
                    // entry is logged instead of reaching the caller.
                    val templateActivity = activity as TemplateActivity
                    val map = templateActivity.afterCompletionData
                    when (templateActivity.getCurrentScreenId()) {
                        "s147-a" -> {
                            // The first list entry is replaced only when the list exists and
                            // starts with a String; otherwise a new one-item list is stored.
                            // Example: old, b becomes new, b.
                            map["s147a_userAdded"] = ArrayList(userAddedValues)
                            if (map.containsKey("list") && map["list"] is ArrayList<*> && (map["list"] as ArrayList<*>).isNotEmpty() && ((map["list"] as ArrayList<*>).getOrNull(0) is String)) {
                                (map["list"] as ArrayList<String>)[0] = this.userInput ?: ""
                            } else {
                                map["list"] = arrayListOf(this.userInput)
                            }
                            map["s147a_user_data"] = this.userInput!!
                            templateActivity.showNextScreen()
                        }
                        "s147-b" -> {
                            map["s147b_userAdded"] = ArrayList(userAddedValues)
                            // Here the list must already exist. With two or more entries index 1
                            // is overwritten, otherwise the input is appended. Example: a becomes
                            // a, b, and a, x, c becomes a, b, c.
                            var list = map["list"] as ArrayList<String>
                            if (list.size >= 2) {
                                list[1] = this.userInput!!
                            } else {
                                list.add(this.userInput!!)
                            }
                            map["list"] = list
                            map["s147b_user_data"] = this.userInput!!

                            templateActivity.showNextScreen()
                        }
                        // These screens store the input without moving to the next screen.
                        "s118-b", "s124" -> {
                            // The list is replaced by a one-item list, and the data is stored
                            // under the same keys as the default case.
                            map["userAdded"] = ArrayList(userAddedValues)
                            map["list"] = arrayListOf(userInput)
                            map["s5_user_data"] = userInput!!
                        }
                        "s5-b" -> {
                            // position counts filled slots across repeated visits and starts at 0
                            // when missing. Example: with a list of x, the first click sets slot
                            // 0, writes userAdded0 and s5_user_data0, and sets position to 1. The
                            // next click appends at 1. A position beyond the list size makes add
                            // throw, which the catch logs.
                            var position = 0
                            if (map.containsKey("position")) {
                                position = map["position"] as Int
                            }
                            val list = map["list"] as ArrayList<String>
                            if (list.size >= position + 1) {
                                list[position] = this.userInput!!
                            } else {
                                list.add(position, this.userInput!!)
                            }
                            map["userAdded" + position] = ArrayList(userAddedValues)
                            map["s5_user_data" + position] = this.userInput!!
                            map["list"] = list
                            map["position"] = position + 1

                            templateActivity.showNextScreen()
                        }
                        else -> {
                            // Any other screen replaces the list with the single input, stores it,
                            // and advances.
                            map["userAdded"] = ArrayList(userAddedValues)
                            map["list"] = arrayListOf(userInput)
                            map["s5_user_data"] = userInput!!
                            templateActivity.showNextScreen()
                        }
                    }
                } catch (e: Exception) {
                    // Failures are logged with the class's logTag and the click otherwise ends
                    // quietly.
                    LogHelper.e(logTag, "Exception", e)
                }
            }
        }
    }
}
