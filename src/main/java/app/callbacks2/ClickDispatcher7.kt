/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance pairs
 * an owner object with a fixed case number, and onClick casts the owner to the type that case
 * expects, then runs that screen's action. Cases 0 to 28 each name an owner type, and any other
 * value falls to the else branch, which treats the owner as a TimerFragment. The cast is
 * unchecked, so a case that does not match its owner's type throws ClassCastException at click
 * time, not at construction. Most branches log an analytics event, start or finish an activity, or
 * drive the back-press dispatcher, and several do more than one of these in a fixed order.
 */
package app.callbacks2

import app.analytics.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding2.ItemCardBinding
import app.ui.binding2.MainScreenBinding
import binding.SeekBarBinding
import app.ui.binding2.TaggedPanelBinding
import com.dorrino.b2b.utils.ScrollStateListenerCustomNestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.activity.SurveyActivity
import com.dorrino.b2b.activity.T5Activity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.fragments.N5ScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.lock.activity.LockScreenOptionsActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.dravoVia.activity.DravoViaDashboardActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsAndInsightsFragment
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import app.carousel.CommunityCardHolder
import app.ui.listeners.JournalFilterFragment
import app.callbacks6.JournalLearnMoreFragment
import app.library.listeners.MultiActionClickListener
import app.ui.listeners2.BackPressFragment
import monetization.MonetizationPrefs
import common.FinishFragment
import app.session.SessionFragment
import app.spotlight.LibraryCollectionPresenter
import app.ui.listeners2.ActivityBackFragment2
import templates.ClosableFragment
import app.ui.listeners2.GoalListFragment
import app.ui.listeners2.GoalScreen
import app.ui.listeners2.HomeFragment
import app.ui.listeners2.LetterScreenFragment
import app.ui.listeners2.LibraryCollectionsFragment
import templates.ListScreenFragment
import templates.MiniGoalFragment
import screens.SearchFragment
import app.ui.listeners2.TemplateFragment
import templates.TimerFragment
import app.subscription.hold.CancelledMessageFragment

/**
 * Shared click listener: [caseIndex] selects which handler runs for [owner].
 */
class ClickDispatcher7(
    val owner: Any,
    val caseIndex: Int,
) : View.OnClickListener {

    /**
     * Only case 15 uses the clicked view, passing it to the bottom sheet's handler; every other
     * case ignores it.
     */
    override fun onClick(view: View) {
        // caseIndex is fixed at construction, so a given instance runs the same branch on every
        // click.
        when (caseIndex) {
            0 -> with(owner as Dbc1Fragment) {
                try {
                    // The event is logged and the activity started only when the connectivity
                    // check passes; an offline tap does nothing visible.
                    if (Utils.checkConnectivity(requireActivity())) {
                        AnalyticsHelper.logEvent("dynamic_campaign_card_click", null)
                        val activity = requireActivity()
                        // The source extra tags the launch as coming from the campaign card.
                        startActivity(
                            (if (MonetizationPrefs.prefs.getBoolean("campaign_active", false)) Intent(activity, MonetizationActivity::class.java)
                            else Intent(activity, MonetizationActivity::class.java)).putExtra("source", "dynamic_campaign_card"),
                        )
                    }
                } catch (e: Exception) {
                    // An exception from the connectivity check, the analytics call or
                    // startActivity is logged and swallowed, so the click fails without a crash.
                    LogHelper.e(TAG, e)
                }
            }
            1 -> with(owner as ResultsFragment) {
                parentScreen.proceed()
            }
            2 -> with(owner as CommunityCardHolder) {
                AnalyticsHelper.logEvent(
                    "communities_db_card_click",
                    Bundle().apply {
                        putString("variant", "variant_b")
                        putString("experiment", "comm_acquisition")
                        putString("platform", "android_app")

                        putString("domain", FirebaseSingleton.user?.getCurrentCourseName())
                        putString("course", FirebaseSingleton.user?.getCurrentCourseName())

                        // True when the holder's joined collection has any element.
                        putBoolean("group_joined", !joined.isEmpty())
                        // adapterPosition is zero-based, so the card at position 2 reports 3.
                        putInt("carousel_view_card", adapterPosition + 1)
                        // When onboardingCompleted is null, the key is left out of the bundle
                        // rather than stored as false.
                        onboardingCompleted?.let { putBoolean("onboarding_completed", it) }
                    },
                )
                // The callback gets two nulls only after the event is logged; with no callback
                // set, nothing more happens.
                callback?.onResultReceived(null, null)
            }
            3 -> with(owner as CancelledMessageFragment) {
                (requireActivity() as DravoViaDashboardActivity).apply {
                    // The index is incremented before showFragment runs, so showFragment sees the
                    // new value.
                    screenIndex++
                    showFragment(true, false)
                }
                AnalyticsHelper.logEvent("cancelled_message_screen_dont_renew_click", null)
            }
            4 -> {
                val fragment = owner as JournalFilterFragment
                AnalyticsHelper.logEvent("journal_new_entry_add_click", null)
                (fragment.requireActivity() as? JournalActivity)?.let {
                    // This runs only when the host is a JournalActivity with a non-null binding;
                    // otherwise the click just logs the event.
                    it.binding?.apply {
                        dividerBottom.visibility = View.VISIBLE
                        // Forces the bottom sheet attached to headerLayout fully open, and shows
                        // the bottom divider at the same time.
                        BottomSheetBehavior.from(headerLayout).state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            5 -> {
                val fragment = owner as BackPressFragment
                // Sends the press through the activity's back dispatcher, so registered back
                // callbacks run as they would for a system back press.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            6 -> with(owner as JournalLearnMoreFragment) {
                // The source string picks both the host activity type and the analytics label.
                // With "journal_list", it casts to JournalActivity and passes templateId on; any
                // other value casts to JournalParentActivity and shows the list.
                if (source == "journal_list") {
                    (requireActivity() as JournalActivity).proceedFromLearnMore(templateId)
                } else (requireActivity() as JournalParentActivity).showList()

                AnalyticsHelper.logEvent(
                    "journal_learn_more_understood",
                    Bundle().apply {
                        putString("template", "thought_journal")
                        putString("source", if (source == "journal_list") "list_screen" else "inside_entry")
                        putBoolean("is_onboarding", isOnboarding)
                    },
                )
            }
            7 -> with(owner as NotV4RecentActivity) {
                AnalyticsHelper.logEvent("lib_recent_inside_back_click", null)
                finish()
            }
            8 -> with(owner as MoodTrackerAddActivityFragmentNew) {
                // The expansion flag is null while the live data holds no value, and it is passed
                // on as null in that case.
                onItemExpandToggled(clWellBeingItemsContainer.root, 4, viewModel.activitySelectionLiveData.value?.isWellBeingExpanded)
            }
            9 -> with(owner as TrackerRevampLogsAndInsightsFragment) {
                requireActivity().finish()
            }
            10 -> with(owner as TaggedPanelBinding) {
                // The section's y is a float, truncated to Int for the scroll target, and the
                // scroll animates over 1000 ms.
                resourcesSection.root.y.toInt().let {
                    (container as ScrollStateListenerCustomNestedScrollView).smoothScrollTo(0, it, 1000)
                }
                AnalyticsHelper.logEvent("lib_main_summary_resources_click", null)
            }
            11 -> with(owner as LibraryCollectionPresenter) {
                // The shared analytics bundle gets step set to 1 before the skip event fires, and
                // the presenter dismisses itself afterward.
                fireAnalytics("ch_mark_lib_toppick_skip", getAnalyticsBundle().also { it.putInt("step", 1) })
                dismiss()
            }
            12 -> with(owner as NewDynamicParentActivity) {
                // isRevamped is set before the event and the dialog, and the logged bundle also
                // reports is_revamped as true.
                isRevamped = true
                Bundle().apply {
                    putString("course", FirebaseSingleton.user?.getCurrentCourseName())
                    // The activity fields are added only when viewModel is non-null; the event is
                    // still logged without them.
                    viewModel?.let {
                        putString("activity_name", it.activityName)
                        putBoolean("main_activity", it.mainActivity)
                    }
                    putBoolean("is_revamped", true)
                    // Logging inside apply sends this bundle after all of its keys are set.
                    AnalyticsHelper.logEvent("activity_learn_more_click", this)
                }
                LibraryCollectionsFragment().show(supportFragmentManager, "infoDialog")
            }
            13 -> {
                val activity = owner as LockScreenOptionsActivity
                // With an empty pin there is nothing to remove, so only a toast appears. With a
                // pin, the lock screen opens with remove_lock and enable_back set.
                if (activity.pin.isEmpty()) {
                    Utils.showCustomToast(activity, "Please set your pin first.")
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("remove_lock", true)
                    bundle.putBoolean("enable_back", true)
                    val intent = Intent(activity, LockScreenActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

                // The analytics event fires on every click, after either branch, and lock_present
                // records whether a pin existed.
                val bundle = getAnalyticsBundle()
                bundle.putBoolean("lock_present", activity.pin.isNotEmpty())
                fireAnalytics("lock_remove", bundle)
            }
            14 -> {
                // activity is nullable and the cast is unchecked, so this branch needs the
                // fragment attached to a T5Activity.
                val fragment = owner as FinishFragment
                (fragment.activity as T5Activity).replaceFragment(SessionFragment())
            }
            15 -> {
                val bottomSheet = owner as NotificationPermissionBottomSheet
                // Both the sheet and the clicked view go to the static handler.
                NotificationPermissionBottomSheet.onActionButtonClick(bottomSheet, view)
            }
            16 -> with(owner as MainScreenBinding) {
                // Sets a fixed progress of 1; case 19 does the same on another binding with 8.
                seekBar.progress = 1
            }
            17 -> {
                val activity = owner as SurveyActivity
                activity.finish()
            }
            18 -> with(owner as N5ScreenFragment) {
                // Toggles the group. A GONE group becomes visible and the arrow rotates from 0 to
                // 180 degrees; any other state, INVISIBLE included, hides it and rotates the arrow
                // from 180 to 360. When expandable or group is null, the else branch runs and its
                // safe calls do nothing.
                if (expandable?.group?.visibility == View.GONE) {
                    expandable?.group?.visibility = View.VISIBLE
                    expandable?.arrowView?.startAnimation(Utils.rotateBy180(0f, 180f))
                } else {
                    expandable?.group?.visibility = View.GONE
                    expandable?.arrowView?.startAnimation(Utils.rotateBy180(180f, 360f))
                }
            }
            19 -> with(owner as SeekBarBinding) {
                seekBar.progress = 8
            }
            20 -> with(owner as LetterScreenFragment) {
                // hasSource is set on every click, before either back path runs.
                act.hasSource = true
                // Only a launch whose source extra equals "goals" takes the goal path; a missing
                // or different source gets a single back press.
                if (act.intent.hasExtra("source") && act.intent.getStringExtra("source") == "goals") {
                    act.apply {
                        // The flags are set before any back press is dispatched, so the back
                        // callbacks see the updated values.
                        showGoalFlow = false
                        goalFlow = true
                        // This goal needs only one step back; the others leave three screens.
                        if (getGoal()!!.getGoalId() == "6qK2pb8neT5Ihz0k252g") {
                            onBackPressedDispatcher.onBackPressed()
                            // This returns from the with block only, ending the case after one
                            // press.
                            return@with
                        }
                        onBackPressedDispatcher.onBackPressed()
                        onBackPressedDispatcher.onBackPressed()
                        onBackPressedDispatcher.onBackPressed()
                    }
                } else {
                    act.onBackPressedDispatcher.onBackPressed()
                }
            }
            21 -> {
                val fragment = owner as GoalListFragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            22 -> with(owner as ActivityBackFragment2) {
                act.onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                val fragment = owner as HomeFragment
                val model = fragment.screenModel
                try {
                    // Step 0 is gated: the situation text is saved and earlier answers cleared
                    // only when isStepValid passes. Later steps advance without validation.
                    if (fragment.step == 0) {
                        if (fragment.isStepValid()) {
                            // When binding or the text is null, toString() on the null value
                            // yields the string "null".
                            model.situation = fragment.binding?.etSituation?.text.toString()
                            model.answers.clear()
                            fragment.step++
                            fragment.showStep()
                        }
                    } else {
                        fragment.step++
                        fragment.showStep()
                    }
                } catch (e: Exception) {
                    // Any exception is logged with the fragment's tag. If showStep is what throws,
                    // step has already been incremented.
                    LogHelper.e(fragment.TAG, "Exception", e)
                }
            }
            24 -> {
                val fragment = owner as ClosableFragment
                // activity is null when the fragment is detached, and then nothing happens.
                fragment.activity?.finish()
            }
            25 -> with(owner as TemplateFragment) {
                (activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
            }
            26 -> {
                val fragment = owner as SearchFragment
                // The goal path needs three things: a source extra, that extra equal to "goals",
                // and attempt equal to 0. Otherwise the click is a plain back press.
                if ((fragment.activity as TemplateActivity).intent.hasExtra("source") &&
                    fragment.template().intent.getStringExtra("source") == "goals" &&
                    fragment.attempt == 0
                ) {
                    val goalIds = arrayListOf("HeDKoBM3U4UoRTGsy0TE", "e4EuBMFHnuMpZO7ZOp5l")
                    // When the template's goal id is in this list, the goal is completed directly.
                    // A null goal id is never contained, so it falls to the else branch.
                    if (goalIds.contains(fragment.template().getGoal()?.getGoalId())) {
                        (fragment.activity as TemplateActivity).completeGoal()
                    } else {
                        // currentGoal() is asserted non-null here. After the optional list
                        // restore, goalStepDone is set before the list screen replaces this
                        // fragment.
                        if ((fragment.activity as TemplateActivity).currentGoal()!!.getGoalId() == "HeDKoBM3U4UoRTGsy0TE") {
                            if ((fragment.activity as TemplateActivity).templateData.containsKey("result_6_initial_val")) {
                                // Copies the stored initial value into extras under "list" before
                                // the list screen is shown.
                                fragment.template().extras["list"] = fragment.template().extras["result_6_initial_val"] as ArrayList<String>
                            }
                        }
                        (fragment.activity as TemplateActivity).goalStepDone = true
                        (fragment.activity as TemplateActivity).replaceFragment(ListScreenFragment())
                    }
                } else {
                    fragment.template().onBackPressedDispatcher.onBackPressed()
                }
            }
            27 -> with(owner as MiniGoalFragment) {
                // Submission is left entirely to the fragment; case 28 does the same for
                // GoalScreen.
                submit()
            }
            28 -> with(owner as GoalScreen) {
                submit()
            }
            else -> {
                val fragment = owner as TimerFragment
                // An even count, 0 included, opens the duration editor dialog; an odd count only
                // shows the fragment's message as a toast.
                if (fragment.count % 2 == 0) {
                    // flag is cleared and the fragment refreshed before the dialog is built.
                    fragment.flag = false
                    fragment.refresh()
                    // The card layout is inflated with no parent and used as the whole dialog
                    // content.
                    val viewBinding = ItemCardBinding.inflate(fragment.layoutInflater, null, false)
                    val dialog = UiUtils.getStyledDialog(viewBinding.root, fragment.requireContext(), 2132083594)
                    with(viewBinding) {
                        // Minutes and seconds of the current duration (milliseconds).
                        et1.setText(
                            (fragment.duration / 60000).toString(),
                        )
                        // Example: a duration of 125000 ms gives 2 in et1 and 5 in et2, since
                        // 125000 / 1000 = 125 and 125 % 60 = 5.
                        et2.setText(
                            (fragment.duration / 1000 % 60).toString(),
                        )
                        // The confirm button is wired to a separate multi-case listener, case 3,
                        // which receives the binding, the fragment and the dialog.
                        btnPrimary.setOnClickListener(
                            MultiActionClickListener(viewBinding, fragment, dialog, 3),
                        )
                        // The dialog is shown only after both fields and the button are set.
                        dialog.show()
                    }
                } else {
                    Utils.showCustomToast(fragment.activity, fragment.message)
                }
            }
        }
    }
}
