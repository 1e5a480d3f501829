/*
 * Routes one View.OnClickListener class to thirty screen-specific actions (indices 0 to 28, with
 * any other value taking the last branch), chosen by the index fixed at construction. Each branch
 * casts the stored target to the type its index expects, so whoever builds the listener must pair
 * index and target correctly; a mismatch fails with a ClassCastException only when the click
 * happens. No state is kept between clicks. Branches read or change fields of the target, its host
 * activity or its binding, and many log an analytics event before navigating, dismissing or
 * finishing.
 */
package app.callbacks2

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsHelper
import app.callbacks6.JournalLearnMoreFragment
import app.listeners2.TrackerResultCallback
import app.spotlight.LibraryCollectionPresenter
import app.subscription.hold.CancelledMessageFragment
import app.tracker.view.QuaneRioFragment
import app.ui.binding2.MotionLayoutBinding as MotionCardBinding
import app.ui.binding2.ProgressScreenBinding
import app.ui.binding2.RateCommunicationDialogBinding
import app.ui.binding2.TaggedPanelBinding
import app.ui.listeners2.CustomActivityFragment
import common.FinishFragment
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.ActivityBackFragment2
import app.ui.listeners2.DetailsFragment
import app.ui.listeners2.LetterScreenFragment
import app.ui.listeners2.OptionsAdapter
import app.ui.listeners2.OptionsFragment
import app.ui.listeners2.ScreenHost
import app.ui.listeners2.TemplateFragment4
import androidx.navigation.ActionOnlyNavDirections
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.T5Activity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N1ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N31AScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.PlanResourcesActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.lock.activity.LockScreenOptionsActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsAndInsightsFragment
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.ScrollStateListenerCustomNestedScrollView
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import screens.BaseScreenFragment
import com.dorrino.b2b.widgets.CustomActivity
import app.monetization.ChildSellingFragment

/** Shared click listener for several screens; [index] selects the action performed on [target]. */
class ClickRouter(val target: Any, val index: Int) : View.OnClickListener {
    /**
     * Dispatches on index alone; the clicked view is ignored except in branch 17, which passes it
     * on.
     */
    override fun onClick(view: View) {
        when (index) {
            // Sets RESULT_OK with an empty Intent before finishing, so the launching activity's
            // result callback sees success.
            0 -> ((target as MonetizationStatusFragment).requireActivity()).let { act -> act.setResult(Activity.RESULT_OK, Intent()); act.finish() }
            1 -> (target as ChildSellingFragment).parentScreen.onPrimaryClick()
            2 -> (target as ChildSellingFragment).parentScreen.onSecondaryClick()
            // The view intent's URI carries the current subscription type and this app's package
            // name; the event is logged and the activity finished after startActivity, so this
            // screen is gone when the user comes back.
            3 -> (target as CancelledMessageFragment).let { f -> f.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.getSubscriptionType()}&package=${f.requireActivity().packageName}"))); AnalyticsHelper.logEvent("cancelled_message_screen_update_click", null); f.requireActivity().finish() }
            4 -> (target as Dialog).dismiss()
            // Filters are read before the dialog opens, so the event records the filters in effect
            // at click time; is_filter_applied is false for an empty array.
            5 -> (target as JournalFilterFragment).let { f -> val filterValueArr = f.selectedFilters(); AnalyticsHelper.logEvent("journal_filter_click", Bundle().apply {putStringArray("filter_value", filterValueArr);putBoolean("is_filter_applied", filterValueArr.isNotEmpty())});f.showFilterDialog() }
            // Only the source "journal_list" proceeds in JournalActivity with the template id; any
            // other source, null included, counts as a skip in JournalParentActivity, and either
            // cast fails if the host is another activity type.
            6 -> (target as JournalLearnMoreFragment).let { f ->
                when (f.source) {
                    "journal_list" -> (f.requireActivity() as JournalActivity).proceedFromLearnMore(f.templateId)
                    else -> (f.requireActivity() as JournalParentActivity).onLearnMoreSkipped()
                }
                // The logged source repeats the same test: "journal_list" becomes "list_screen",
                // anything else "inside_entry".
                AnalyticsHelper.logEvent(
                    "journal_learn_more_skip", bundleOf(
                        "template" to "thought_journal",
                        "source" to if (f.source == "journal_list") {
                            "list_screen"
                        } else {
                            "inside_entry"
                        },
                        "is_onboarding" to f.isOnboarding
                    )
                )
            }
            // Logs before dispatching back, so the event is sent even if the back press finishes
            // the activity.
            7 -> (target as PlanResourcesActivity).let { act -> AnalyticsHelper.logEvent("lib_resource_list_view_back_click", bundleOf("source_of_action" to "resource_list_view")); act.onBackPressedDispatcher.onBackPressed() }
            // A null binding ends onClick without showing anything; otherwise the popup is
            // anchored to emptyText and its item clicks go to a TrackerResultCallback with index 3
            // on the same fragment.
            8 -> (target as QuaneRioFragment).let { f -> val b = f.binding ?: return; val p = PopupMenu(f.requireContext(), b.emptyText); val inflater = p.menuInflater; val menu = p.menu; inflater.inflate(R.menu.menu_time_range, menu); p.setOnMenuItemClickListener(TrackerResultCallback(f, 3)); p.show() }
            // Passes the physical activities container root, section id 3 and the current expanded
            // flag, which is null while the live data has no value.
            9 -> (target as MoodTrackerAddActivityFragmentNew).let { f -> val ps = f.clPhysicalActivitiesItemsContainer; val a = ps.root; val c = f.viewModel.activitySelectionLiveData.value?.isPhysicalActivitiesExpanded; f.onItemExpandToggled(a, 3, c) }
            // Posts an argument-less ActionOnlyNavDirections, with a null second argument, through
            // the view model instead of navigating directly.
            10 -> (target as TrackerRevampLogsAndInsightsFragment).viewModel.postMoodState(ActionOnlyNavDirections(2131361966), null)
            // Scrolls to labelFourth's root y, which is relative to that view's parent and
            // truncated to an int, using a duration of 700.
            11 -> (target as TaggedPanelBinding).let { b -> val sy = ((b.labelFourth as ProgressScreenBinding).root as ConstraintLayout).y.toInt(); (b.container as ScrollStateListenerCustomNestedScrollView).smoothScrollTo(0, sy, 700); AnalyticsHelper.logEvent("lib_main_summary_collection_click", null) }
            // The event reports course name, chip, list position, progress and paid flag, with
            // isTopicalCourse fixed to false on this path, then dispatches back.
            12 -> (target as LibraryShortCourseDetailFragment).let { f -> AnalyticsHelper.logEvent("lib_course_inside_back_click", Bundle().apply { putString("torleLor", f.mcMetadata.name);putString("torleLor_chip", f.chipName);putInt("torleLor_position_in_list", f.positionInList);putInt("torleLor_progress", f.progress);putBoolean("paid_torleLor", f.isPaid);putBoolean("isTopicalCourse", false) });f.requireActivity().onBackPressedDispatcher.onBackPressed() }
            // After logging step 2, shows the page after currentIndex; from index 0 it shows page
            // 1.
            13 -> (target as LibraryCollectionPresenter).let { irclf -> val params = getAnalyticsBundle(); params.putInt("step", 2); fireAnalytics("ch_mark_lib_toppick_cta", params); irclf.showPage(irclf.currentIndex + 1) }
            14 -> {
                (target as NewDynamicParentActivity).let { act ->
                    val navHost   = act.supportFragmentManager
                        .findFragmentById(R.id.dynamic_nav_fragment) as? NavHostFragment
                    // Each lookup tolerates null: a missing nav host, no child fragment, or a
                    // first child that is not a BaseScreenFragment makes the click do nothing.
                    val navFrag   = navHost?.childFragmentManager?.fragments?.firstOrNull()
                    val screen    = navFrag as? BaseScreenFragment
                    // Only the first fragment in the nav host's child manager is asked to handle
                    // the back click.
                    screen?.handleBackClick()
                }
                Unit
            }
            // With an empty pin only a toast appears; otherwise the lock screen opens in update
            // mode with back enabled. lock_reset fires in both cases, with lock_present recording
            // whether a pin existed.
            15 -> (target as LockScreenOptionsActivity).let { act -> if (act.pin.isEmpty()) { Utils.showCustomToast(act, "Please set your pin first.") } else { act.startActivity(Intent(act, LockScreenActivity::class.java).putExtras(Bundle().apply { putBoolean("update_lock", true); putBoolean("enable_back", true) })) }; val params = getAnalyticsBundle(); params.putBoolean("lock_present", act.pin.isNotEmpty()); fireAnalytics("lock_reset", params) }
            // The cast fails if the fragment has no activity or is hosted by another activity
            // type.
            16 -> (target as FinishFragment).let { f -> (f.activity as T5Activity).replaceFragment(CustomActivityFragment()) }
            17 -> NotificationPermissionBottomSheet.onSheetButtonClick(target as NotificationPermissionBottomSheet, view)
            // Only a progress of exactly 1 counts as at the end and reverses to start; any other
            // value, including mid-transition, runs to the end.
            18 -> (target as MotionCardBinding).let { b -> val motionLayout = b.motionLayout; if (motionLayout.progress == 1f) motionLayout.transitionToStart() else motionLayout.transitionToEnd() }
            // Does nothing while presenter is null.
            19 -> (target as N14AScreenFragment).presenter?.goToNextScreen(true)
            20 -> (target as N1ScreenFragment).let { fragment -> fragment.helpTextBottomSheetFragment.show(fragment.requireActivity().supportFragmentManager, "HelpTextBottomSheetFragment") }
            21 -> (target as N31AScreenFragment).let { fragment ->
                val b = fragment.binding
                // Collapse when any optional section is showing, otherwise expand them.
                val expanded = (fragment.hasSupportText && b.supportText.isVisible) || (fragment.hasHelpChips && b.helpChips.isVisible)
                if (!expanded) {
                    // Expanding shows just the sections the fragment has and turns the arrow from
                    // 180 to 360 degrees.
                    if (fragment.hasSupportText) {
                        b.supportText.visibility = View.VISIBLE
                    }
                    if (fragment.hasHelpChips) {
                        b.helpChips.visibility = View.VISIBLE
                    }
                    b.arrowIcon.startAnimation(Utils.rotateBy180(180f, 360f))
                } else {
                    // Collapsing hides those sections and turns the arrow from 0 to 180 degrees.
                    if (fragment.hasSupportText) {
                        b.supportText.visibility = View.GONE
                    }
                    if (fragment.hasHelpChips) {
                        b.helpChips.visibility = View.GONE
                    }
                    b.arrowIcon.startAnimation(Utils.rotateBy180(0f, 180f))
                }
            }
            // Shows the same dialog instance on every click.
            22 -> (target as DatePickerDialog).show()
            // SeekBar clamps the value to its range, and a change listener sees this as a change
            // not made by the user.
            23 -> (target as RateCommunicationDialogBinding).let { b -> b.seekBar.progress = 7 }
            24 -> (target as LetterScreenFragment).act.onScreenContinue()
            // The !! throws when templateFragmentManager is null.
            25 -> (target as ActivityBackFragment2).act.templateFragmentManager!!.popBackStack()
            // Clears skipFirstPage and sets popOnBack before dispatching back, so the activity's
            // back handling sees the new flags.
            26 -> ((target as ScreenHost).activity as TemplateActivity).let { act ->
                act.skipFirstPage = false; act.popOnBack = true; act.onBackPressedDispatcher.onBackPressed()
            }
            // isFromGoals is true only when the launching intent has a "source" extra equal to
            // "goals".
            27 -> (target as OptionsAdapter).let { adapter ->
                val isFromGoals = (adapter.activity as TemplateActivity).intent.hasExtra("source") &&
                        (adapter.activity as TemplateActivity).intent.getStringExtra("source") == "goals"
                if (isFromGoals) {
                    // Goals outside this list open the follow-up screen instead of going back.
                    val allowedGoalIds = arrayOf(
                        "pIjSaq3mFoJJuwZZr1BW",
                        "hFMR1PsSpuJmzdd3uXA0"
                    )
                    // currentGoal() must be non-null here or the !! throws.
                    val goalId = (adapter.activity as TemplateActivity).currentGoal()!!.goalId
                    // For a goal outside the list, pendingRedirect is set before TemplateFragment4
                    // replaces the screen, and return skips the back press; listed goals and
                    // launches not from goals fall through to back.
                    if (!allowedGoalIds.contains(goalId)) {
                        (adapter.activity as TemplateActivity).pendingRedirect = true
                        (adapter.activity as TemplateActivity).replaceFragment(TemplateFragment4())
                        return
                    }
                }
                // Goes back through adapter.act, a different property from adapter.activity used
                // above.
                adapter.act.onBackPressedDispatcher.onBackPressed()
            }
            // The ?. chain makes this a no-op when the fragment has no activity.
            28 -> (target as OptionsFragment).let { f -> f.activity?.onBackPressedDispatcher?.onBackPressed() }
            else -> (target as DetailsFragment).let { f -> (f.activity as CustomActivity).onScreenBack() }
        }
    }
}
