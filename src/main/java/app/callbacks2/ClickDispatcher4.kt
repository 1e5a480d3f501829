/*
 * A single View.OnClickListener serves many screens: the integer kind, fixed at construction,
 * picks one of 28 numbered branches (0 to 27) or the else branch, and each branch casts target to
 * the type it expects and acts on it. If the target does not match the branch's type, the cast
 * throws ClassCastException when the view is clicked, not when the listener is built. The branches
 * show a full-screen dialog, finish activities, start intents or swap fragments, send back
 * presses, set seek bar progress or visibility, and log analytics events. No state is kept between
 * clicks besides target and kind.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.motion.widget.MotionLayout
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.MoodTrackerFragment
import app.recycler.RecyclerHolder
import app.tracker.view.TrackerFragment
import app.tracker.view.TrackerNotesFragment
import app.ui.binding2.ActionCardBinding
import app.ui.binding2.GoalSettingBinding
import app.ui.binding2.GoalsIntroScreenBinding
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.ReflectionDetailsBinding
import app.ui.binding2.RootLayoutBinding
import binding.SeekBarBinding
import app.ui.listeners2.BackNavigationFragment
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.ContentFragment
import app.ui.listeners2.ExpandableFragment
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.Screen23Fragment
import app.ui.listeners2.TemplateFragment2
import app.ui.listeners2.TemplateNavFragment
import app.templates.TemplateStepFragment
import app.views.ViewController
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.BotPwaActivity
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewSummaryFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.CreativeCarouselPagerActivity
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.multiTracker.activity.MultiTrackerActivity
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import monetization.DialogActionListener
import monetization.DismissDialogListener
import monetization.MonetizationPrefs

/**
 * Click listener that runs one of several actions on [target], chosen by [kind].
 */
class ClickDispatcher4(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The clicked view v is never read, so the outcome depends only on kind and target.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 builds and shows a styled full-screen dialog from an inflated card binding.
            // Any exception from inflating, styling or showing is caught and logged, so a failure
            // leaves no dialog rather than crashing the click.
            0 -> { val f = target as ItemListScreen
                val tag = LogHelper.makeLogTag("MonetizationUtils")
                val activity = f.requireActivity()
                val inf = f.layoutInflater
                try {
                    val bundle = Bundle(); bundle.putString("source", "plus_selling_screen")
                    AnalyticsHelper.logEvent("hold_plus_selling_screen_learn_more_click", null)
                    val bnd = ActionCardBinding.inflate(inf)
                    val d = UiUtils.getStyledDialog(bnd.root, activity, 2132083594).apply {
                        // Passing -1 for width and height is MATCH_PARENT, so the dialog window
                        // fills the screen.
                        window?.setLayout(-1,-1)
                        // Inside apply, this is the dialog, so both listeners receive the dialog
                        // they are attached to.
                        bnd.iconView.setOnClickListener(DismissDialogListener(this, 0))
                        bnd.actionButton.setOnClickListener(DialogActionListener(this, activity, bundle, 0))
                        // LinkMovementMethod makes links inside the title and subtitle text
                        // respond to taps.
                        bnd.titleText.movementMethod = LinkMovementMethod.getInstance()
                        bnd.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                        show() }
                } catch (e: Exception) { LogHelper.e(tag, e) }
            }
            1 -> { val f = target as BasicMonetizationMiniFragment
                f.activity.finish() }
            2 -> { val f = target as CreativeCarouselPagerActivity; f.finish() }
            3 -> { val f = target as TrackerFragment
                val bundle = Bundle()
                // The safe casts mean a host other than MultiTrackerActivity yields a null source
                // and no mood entry, and the analytics event is still fired.
                bundle.putString("source", (f.activity as? MultiTrackerActivity)?.source)
                (f.activity as? MultiTrackerActivity)?.let { bundle.putInt("mood", it.mood) }
                fireAnalytics("new_tracker_add_notes_click", bundle)
                // The current activities are passed to the listener before navigation. The call is
                // skipped when trackerListener is null.
                f.trackerListener?.setActivities(f.activities)
                // Unlike the safe casts above, this cast throws if the host is any other activity,
                // and it sits outside the try block.
                val act = f.activity as MultiTrackerActivity
                val nAct = TrackerNotesFragment()
                try {
                    // customFragment is assigned before the transaction, so replace installs the
                    // same instance the activity now holds. Failures during commit are caught and
                    // logged under the activity's tag.
                    act.customFragment = nAct
                    val ft = act.trackerFragmentManager.beginTransaction()
                    // The first two arguments are enter and exit animations. The zeros mean no
                    // animation when this transaction is popped.
                    ft.setCustomAnimations(2130772005, 2130772004, 0, 0)
                    ft.replace(R.id.container_fragment, act.customFragment)
                    ft.commit()
                } catch (e: Exception) { LogHelper.e(act.logTag, e) }
            }
            // Kind 4 opens the tracker screen with the mood-logs flag set, logs two events, then
            // closes the side navigation. The toggle is skipped when mainViewModel is null.
            4 -> { val f = target as V3DashboardActivityNew
                val i = Intent(f, TrackerRevampActivity::class.java).apply { putExtra("openMoodLogsPage", true) }
                f.startActivity(i)
                AnalyticsHelper.logEvent("new_tracker_db_insights_click",
                    Bundle().apply { putBoolean("is_revamp",true); putString("source","side_menu") })
                fireAnalytics("new_tracker_logs_open",
                    getAnalyticsBundle().apply { putString("source","dashboard"); putBoolean("is_revamp",true) })
                f.mainViewModel?.toggleSideNav(false) }
            5 -> { val f = target as ViewController; f.handleClick() }
            6 -> { val f = target as MoodTrackerFragment; f.launchTracker(5) }
            7 -> { val f = target as RootLayoutBinding; f.seekBar.progress = 6 }
            8 -> { val f = target as LockScreenActivity
                // The static active flag is cleared before the activity finishes.
                LockScreenActivity.setActive(false)
                f.finish() }
            9 -> { val f = target as RecyclerHolder; f.onItemClick.invoke() }
            10 -> { val f = target as GoalsIntroScreenBinding
                val motion = f.motionLayout as MotionLayout
                // Only progress exactly at 1.0 counts as the end state. For example, progress 1.0
                // goes back to start, while 0.4, mid-transition, goes to the end.
                if (motion.progress == 1.0f) motion.transitionToStart() else motion.transitionToEnd() }
            11 -> { val f = target as BotPwaActivity
                // When offline, the click does nothing. When online, it shows the progress bar,
                // hides the four other views and reloads content. Each view call is skipped if
                // binding is null.
                if (Utils.checkConnectivity(f)) {
                    (f.binding?.contentProvider as ProgressBar?)?.visible()
                    (f.binding?.remoteConfigProvider as QuicksandTextView?)?.gone()
                    (f.binding?.analyticsProvider as QuicksandButton?)?.gone()
                    (f.binding?.settingsProvider as View?)?.gone()
                    (f.binding?.loggerProvider as AppCompatImageView?)?.gone()
                    f.loadContent()
                } }
            12 -> { val f = target as TorleLorActivity
                val intent = if (MonetizationPrefs.prefs.getBoolean("campaign_active", false))
                    Intent(f, MiniMonetizationActivity::class.java)
                else
                    Intent(f, MiniMonetizationActivity::class.java)
                // Both extras go on the same intent. Launching through activityLauncher lets a
                // result come back to the activity.
                intent.putExtra("source", "mini_course_activity").putExtra("campaign_id", f.campaignId)
                f.activityLauncher.launch(intent) }
            13 -> { val f = target as MainScreenBinding; f.seekBar.progress = 6 }
            14 -> { val f = target as N16AScreenFragment
                logError(f.logTag) { f.addAnswers() } }
            15 -> { val f = target as TemplateFragment2; (f.activity as CustomActivity).onBackPressedDispatcher.onBackPressed() }
            // Kinds 7, 13 and 16 set progress directly. A programmatic change still notifies any
            // OnSeekBarChangeListener, with fromUser false.
            16 -> { val f = target as SeekBarBinding; (f.seekBar as AppCompatSeekBar).progress = 2 }
            17 -> { val f = target as ExpandableFragment
                // Two separate dispatches take two back steps, leaving this screen and the one
                // beneath it.
                f.act.onBackPressedDispatcher.onBackPressed()
                f.act.onBackPressedDispatcher.onBackPressed() }
            18 -> { val f = target as GoalReviewFragment; f.handleNextClick() }
            19 -> { val f = target as Screen23Fragment
                // The null-safe chain makes the click a no-op when the fragment is detached from
                // its activity.
                f.activity?.onBackPressedDispatcher?.onBackPressed() }
            20 -> { val f = target as TemplateNavFragment
                (f.activity as TemplateActivity).replaceFragment(TemplateStepFragment()) }
            21 -> { val f = target as ContentFragment; f.requireHostActivity().onBackPressedDispatcher.onBackPressed() }
            22 -> { val f = target as ConfirmFragment; f.setConfirmationState(false) }
            23 -> { val f = target as BackNavigationFragment; f.requireHostActivity().onBackPressedDispatcher.onBackPressed() }
            24 -> { val f = target as GoalSettingBinding
                // The options layout and its overlay are shown together, so they appear as one
                // menu.
                f.optionsLayout.visibility = View.VISIBLE
                f.optionsOverlay.visibility = View.VISIBLE }
            25 -> { val f = target as GoalMotivationalInterviewSummaryFragment
                // Only mode "none" switches to editing and logs the edit event. Any other mode
                // ignores the click.
                if (f.viewModel.mode == "none") {
                    f.viewModel.editLiveData.value = true
                    AnalyticsHelper.logEvent("goals_mi_edit", f.viewModel.getEventBundle())
                } }
            26 -> { val f = target as ReflectionDetailsBinding
                // The menu and its blanket view are made visible together, mirroring kind 24.
                f.llReflectionDetailAdditionalMenu.visible(); f.viewReflectionDetailAdditionalMenuBlanketView.visible() }
            27 -> { val f = target as GoalsRevampTimeFrequencyFragment
                // The chip textNine is selected with the value "tuesday".
                f.selectChip(f.binding.textNine, "tuesday") }
            else -> { val f = target as ExptInitialAssessmentActivity
                f.onExit(true) }
        }
    }
}
