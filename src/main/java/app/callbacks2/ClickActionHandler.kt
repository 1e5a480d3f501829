/*
 * Routes a click to one of many fragments, activities, bindings or presenters chosen by an integer
 * action id, so one listener class serves many buttons. Each instance pairs a target object with
 * the id given at construction. onClick switches on the id, casts the target to the type that
 * branch expects and then calls into it, often logging an analytics event first. The id and the
 * target's type must match, or the cast throws ClassCastException. Ids 0 to 23 have their own
 * branches, and every other value falls to the reflection-details branch.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.MoodTrackerFragment
import app.goals.GoalsCalendarFragment
import app.raldanix.RaldaNixFragment
import app.spotlight.LibraryCollectionPresenter
import app.ui.binding2.CoursesBinding
import app.config.JobServiceHolder
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.DeboardingNavigation
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.TemplateEditFragment
import app.ui.listeners2.TemplateFragment5
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.activity.SurveyActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.CommunityOnBoardingWelcomeActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.LibraryScreenLogsActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalAddDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreGoalsListingParentFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampReflectionDetailsFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.login.activity.SSOLoginPWA
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity

/**
 * The target is held as Any and never changes; actionId decides both how the target is cast and
 * what the click does.
 */
class ClickActionHandler(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener {

    /**
     * The clicked view is not read, so the outcome depends only on actionId and target.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as DynamicCampaignFragment
                fragment.handleAction(false)
            }
            // Selects index 1 of queryParams; nothing happens if binding or queryParams is null.
            1 -> {
                val activity = target as CommunityOnBoardingWelcomeActivity
                activity.binding?.queryParams?.setCurrentItem(1)
            }
            // The event is fired before finish(), so it records the course name and progressRate
            // while the activity is still alive; a null course puts a null "course" string in the
            // bundle.
            2 -> {
                val activity = target as SuggestedActivityDetailsActivity
                val bundle = Bundle()
                bundle.putString("course", activity.course?.courseName)
                bundle.putInt("progress_rate_when_clicked", activity.progressRate)
                bundle.putString("type", "soft_back")
                fireAnalytics("suggested_activities_back_click", bundle)
                activity.finish()
            }
            3 -> {
                // The safe cast closes the search only when the host is a
                // RaldaNixExperimentActivity, but the back event is logged in every case.
                val fragment = target as RaldaNixFragment
                (fragment.requireActivity() as? RaldaNixExperimentActivity)?.closeSearch()
                val bundle = Bundle()
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                AnalyticsHelper.logEvent("cm_post_search_back", bundle)
            }
            // Opens the library logs screen, logs the side-menu source and then closes the side
            // nav; a null mainViewModel skips only the nav toggle.
            4 -> {
                val activity = target as V3DashboardActivityNew
                activity.startActivity(Intent(activity, LibraryScreenLogsActivity::class.java))
                val bundle = Bundle()
                bundle.putString("source", "side_menu")
                fireAnalytics("dashboard_library_logs_click", bundle)
                activity.mainViewModel?.toggleSideNav(false)
            }
            5 -> {
                // The expanded flag comes from activitySelectionLiveData and is passed as null
                // when the live data holds no value yet.
                val fragment = target as MoodTrackerAddActivityFragmentNew
                val travelContainer = fragment.clTravelItemsContainer.root
                fragment.onItemExpandToggled(travelContainer, 7, fragment.viewModel.activitySelectionLiveData.value?.isTravelExpanded)
            }
            6 -> {
                val fragment = target as MoodTrackerFragment
                fragment.launchTracker(3)
            }
            7 -> {
                // Logs the explore click with source "db_card" before asking the view model to
                // open the library with no argument.
                val fragment = target as V3DashboardFragment
                val analyticsBundle = getAnalyticsBundle()
                analyticsBundle.putString("source", "db_card")
                fireAnalytics("dashboard_lib_explore_click", analyticsBundle)
                fragment.dashboardViewModel.openLibrary(null)
            }
            8 -> {
                // This branch and the MainScreenBinding branch both set the seek bar's progress to
                // 4.
                val binding = target as RootLayoutBinding
                binding.seekBar.setProgress(4)
            }
            9 -> {
                // Fires the step-1 CTA event and then the step-2 show event, each from its own
                // getAnalyticsBundle call, and only then advances the presenter. For example, a
                // currentStep of 1 leads to showStep(2).
                val presenter = target as LibraryCollectionPresenter
                val ctaBundle = getAnalyticsBundle()
                ctaBundle.putInt("step", 1)
                fireAnalytics("ch_mark_lib_shortcourse_cta", ctaBundle)
                val showBundle = getAnalyticsBundle()
                showBundle.putInt("step", 2)
                fireAnalytics("ch_mark_lib_shortcourse_show", showBundle)
                presenter.showStep(presenter.currentStep + 1)
            }
            10 -> {
                // A progress of exactly 1.0f counts as the end state. Any other value, such as
                // 0.5f partway through a transition, makes the layout run to its end.
                val binding = target as JobServiceHolder
                // Toggle the motion layout between its end and start states
                if (binding.motionLayout.progress == 1.0f) binding.motionLayout.transitionToStart() else binding.motionLayout.transitionToEnd()
            }
            11 -> {
                val binding = target as MainScreenBinding
                binding.seekBar.setProgress(4)
            }
            12 -> {
                // Logs the cancel event, shows a toast built from a string resource and then
                // closes the survey.
                val activity = target as SurveyActivity
                fireAnalytics("survey_play_store_feedback_cancel", getAnalyticsBundle())
                Utils.showCustomToast(activity, activity.getString(2132019772))
                activity.finish()
            }
            13 -> {
                // A null navigationListener makes this click do nothing.
                val fragment = target as N14CScreenFragment
                fragment.navigationListener?.onNextClicked()
            }
            14 -> {
                // Resets the courses seek bar to 0.
                val binding = target as CoursesBinding
                (binding.seekBar as AppCompatSeekBar).setProgress(0)
            }
            15 -> {
                val fragment = target as ActHolderFragment
                fragment.handleContinue()
            }
            16 -> {
                // Both flags are set on the host TemplateActivity before the back press is
                // dispatched, so any back handling that reads them already sees the new values.
                val fragment = target as DeboardingNavigation
                (fragment.activity as TemplateActivity).hideProgress = false
                (fragment.activity as TemplateActivity).hideTiles = true
                (fragment.activity as com.dorrino.b2b.activity.TemplateActivity).onBackPressedDispatcher.onBackPressed()
            }
            17 -> {
                val fragment = target as TemplateEditFragment
                fragment.act.showNextScreen()
            }
            18 -> {
                // The !! makes this throw NullPointerException when the host has no
                // templateFragmentManager; otherwise it pops the top back-stack entry.
                val fragment = target as GoalReviewFragment
                fragment.act.templateFragmentManager!!.popBackStack()
            }
            19 -> {
                // The goal type is the template model's label, and the uid is the signed-in
                // Firebase user's.
                val fragment = target as TemplateFragment5
                val act = fragment.act
                val model = act.templateModel
                val goalType = model?.label
                val user = FirebaseAuth.getInstance().currentUser
                val uid = user?.uid
                // The goal is updated only when both a label and a signed-in user exist. Otherwise
                // the host CustomActivity exits the screen. After the update, selectedGoal is
                // observed with the view lifecycle owner, and each emission re-runs initObservers.
                if (goalType != null && uid != null) {
                    fragment.viewModel.updateGoalOnActivity(uid, goalType, fragment.isGoalVisible, null, null)
                    fragment.viewModel.selectedGoal.observe(fragment.viewLifecycleOwner, Observer {
                        fragment.initObservers()
                    })
                } else {
                    (fragment.activity as CustomActivity).exitScreen()
                }
            }
            20 -> {
                val activity = target as SSOLoginPWA
                // Without connectivity the click does nothing. With it, the progress bar is shown,
                // the loading text, login button, divider and error icon are hidden, and then the
                // login page is loaded.
                if (Utils.checkConnectivity(activity)) {
                    activity.binding?.progressBar?.visible()
                    activity.binding?.tvLoading?.gone()
                    activity.binding?.btnLogin?.gone()
                    activity.binding?.divider?.gone()
                    activity.binding?.ivLoginError?.gone()
                    activity.loadLoginPage()
                }
            }
            21 -> {
                // Logs the back CTA with the core value, goal name and the "goals_setting_screen1"
                // source. Back is then dispatched only if the host is an AddNewGoalParentActivity.
                val fragment = target as GoalAddDetailFragment
                val bundle = Bundle()
                bundle.putString("core_value", fragment.coreValue.name)
                bundle.putString("core_value_goal_item", fragment.viewModel.goal.goalName)
                bundle.putString("source", "goals_setting_screen1")
                AnalyticsHelper.logEvent("goals_back_cta", bundle)
                (fragment.requireActivity() as? AddNewGoalParentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
            22 -> {
                val fragment = target as GoalsRevampCoreGoalsListingParentFragment
                // goal_onboarding_completed comes from the persisted intro-shown flag, which
                // defaults to false when it is unset.
                val bundle: Bundle = bundleOf("source" to "goals_view_all_list", "goal_onboarding_completed" to ApplicationPersistence.getInstance().getBooleanValue("is_goals_revamp_intro_screen_shown", false))
                AnalyticsHelper.logEvent("goals_back_cta", bundle)
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                // Scrolls the calendar to the month after the view model's current month. For
                // example, December moves to January of the next year. Nothing happens if binding
                // or calendarView is null.
                val fragment = target as GoalsCalendarFragment
                (fragment.binding?.calendarView as com.kizitonwose.calendar.view.CalendarView?)?.smoothScrollToMonth(fragment.viewModel.currentMonth.plusMonths(1))
            }
            else -> {
                // Handles every id not listed above, including negative ones, by dispatching a
                // back press on the host activity.
                val fragment = target as GoalsRevampReflectionDetailsFragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
