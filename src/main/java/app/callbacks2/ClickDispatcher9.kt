// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import itemdispatch.MenuItemDispatcher
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.AudioScreenBinding
import app.ui.binding2.CoursesBinding
import app.ui.binding2.ImageAttachBinding
import app.ui.binding2.MonetizationSuccessBinding
import app.ui.binding2.MultiLayoutBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.binding2.ScrollFormBinding
import binding.SeekBarBinding
import app.ui.binding2.SubtitleCueSource
import app.callbacks2.CallbackDispatcher2
import com.facebook.login.DeviceAuthDialog
import com.kizitonwose.calendar.view.CalendarView
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.SurveyActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N9BScreenFragment
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalAddDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewSelectOptionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreGoalsListingParentFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.logs.activity.ScreenLogsActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import app.core.TypedHolder
import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.logs.utils.LogUtils
import app.goals.GoalsCalendarFragment
import app.callbacks6.ImageAttachFragment
import app.ui.listeners.JournalFilterFragment
import torlelor.StringListAdapter
import app.dashboard.callbacks.MoodTrackerFragment
import androidx.appcompat.widget.PopupMenu
import raldanix.RaldaNixAdapter2
import app.providerdashboard.TelecommunicationsPWAViewModel
import app.spotlight.LibraryCollectionPresenter
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.ActivityBackFragment2
import app.ui.listeners2.BackPressHandlerCompat
import app.ui.listeners2.CustomBackFragment
import app.ui.listeners2.ListFragment
import app.ui.listeners2.ListSelectionFragment
import app.ui.listeners2.MenuOwnerFragment
import app.ui.listeners2.ScreenHost
import app.templates.TemplateStepFragment
import app.listeners4.JournalTipsFragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Click listener shared by many screens; [kind] selects the handler that runs on [target].
 */
public class ClickDispatcher9(val target: Any, val kind: Int) :
    View.OnClickListener {
    /**
     * Runs the handler chosen by kind on the click. Each branch casts target to one fixed type
     * with a hard cast, so a dispatcher built with a mismatched target and kind throws
     * ClassCastException on the first click. The clicked view v is read only by kind 25; every
     * other kind ignores it.
     */
    override fun onClick(v: View?) {
        // Kinds 0 to 28 each have their own branch. Any other value, including negative ones,
        // falls to the else branch, which treats target as a GoalsCalendarFragment.
        when (kind) {
            0 -> (target as DynamicCampaignFragment).onActionClick(true)
            1 -> {
                // The safe cast makes this a no-op when the fragment sits in any activity other
                // than JournalActivity, so the tips screen opens only from the journal.
                val parentActivity = (target as JournalFilterFragment).requireActivity() as? JournalActivity
                if (parentActivity != null) {
                    val fm = parentActivity.supportFragmentManager
                    val ft = fm.beginTransaction()
                    // The four animation resources apply in order to enter, exit, pop-enter and
                    // pop-exit, so the reverse animations also play when the back stack pops the
                    // tips screen.
                    ft.setCustomAnimations(
                        2130772005,
                        2130772004,
                        2130772003,
                        2130772006
                    )
                    // The back-stack entry is recorded before commit, so a back press removes the
                    // tips fragment instead of leaving the journal.
                    ft.addToBackStack("tips")
                    // The fragment is added, not replaced, so the journal content under
                    // fl_templates_wrapper stays in place beneath the tips screen.
                    ft.add(
                        R.id.fl_templates_wrapper,
                        JournalTipsFragment()
                    )
                    ft.commit()
                }
            }
            2 -> {
                val binding: ImageAttachBinding? = (target as ImageAttachFragment).binding
                if (binding != null) {
                    val editText = binding.editText
                    // The keyboard is hidden only when the edit text holds focus; otherwise the
                    // click does nothing.
                    if (editText.hasFocus()) {
                        UiUtils.hideKeyboardFrom(target.requireActivity(), editText)
                    }
                }
            }
            3 -> {
                target as TelecommunicationsPWAActivity
                // Only work inside the connectivity check is guarded; the cast above sits outside
                // the try, so a wrong target type is not caught here.
                try {
                    // With no connection nothing changes on screen and no token is requested.
                    if (Utils.checkConnectivity(target)) {
                        // The binding is read again before each view change, and each step is
                        // skipped on its own if the binding is null at that moment.
                        var binding = target.binding
                        if (binding != null) {
                            val progressBar: ProgressBar = binding.progressBar as ProgressBar
                            // The progress bar is shown first, then the text, button, content and
                            // image views are hidden, so only the loader stays visible while the
                            // token request runs.
                            progressBar.visible()
                        }
                        binding = target.binding
                        if (binding != null) {
                            val textView: QuicksandTextView = binding.textView
                            textView.gone()
                        }
                        binding = target.binding
                        if (binding != null) {
                            val button: QuicksandButton = binding.button
                            button.gone()
                        }
                        binding = target.binding
                        if (binding != null) {
                            val frameLayout: View = binding.content as View
                            frameLayout.gone()
                        }
                        binding = target.binding
                        if (binding != null) {
                            val imageView: AppCompatImageView = binding.imageView as AppCompatImageView
                            imageView.gone()
                        }
                        val viewModel: TelecommunicationsPWAViewModel? = target.viewModel
                        if (viewModel != null) {
                            // The routing token is fetched only after the views are switched, and
                            // only when the view model exists.
                            viewModel.fetchAppTokenForRouting(null)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception raised inside the block is logged under the activity's tag and
                    // not rethrown, so the click never crashes the screen.
                    LogHelper.e(target.logTag, e)
                }
            }
            4 -> (target as RaldaNixExperimentActivity).finish()
            5 -> {
                target as MultiLayoutBinding
                // Clearing the field and then filtering the list with an empty string brings the
                // full post list back.
                val editText: QuicksandEditText = target.searchInput as QuicksandEditText
                val text = editText.text
                if (text != null) {
                    text.clear()
                }
                ((target.postsList as RecyclerView).adapter as? RaldaNixAdapter2)?.filter("")
                val bundle = Bundle()
                // If there is no user or no current course, the course value is stored as null and
                // the event is still logged.
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                AnalyticsHelper.logEvent("cm_post_search_cross_click", bundle)
            }
            6 -> {
                target as V3DashboardActivityNew
                val intent = Intent(target, ScreenLogsActivity::class.java)
                // MAIN_PLAN_LOGS tells ScreenLogsActivity which log type to show.
                intent.putExtra("logType", LogUtils.LogType.MAIN_PLAN_LOGS)
                target.startActivity(intent)
                val analyticsData = Bundle()
                analyticsData.putString("source", "side_menu")
                fireAnalytics("dashboard_plan_logs_click", analyticsData)
                val mainViewModel: V3ContainerViewModel? = target.mainViewModel
                // The side navigation is closed after the logs screen starts, and only when the
                // view model exists.
                if (mainViewModel != null) {
                    mainViewModel.toggleSideNav(false)
                }
            }
            7 -> {
                target as MoodTrackerAddActivityFragmentNew
                val root: ConstraintLayout = target.clCreativeExpressionItemsContainer.root as ConstraintLayout
                // The expanded flag is nullable and is passed through as it is, so a null state
                // from the live data reaches onItemExpandToggled unchanged.
                target.onItemExpandToggled(root, 6, target.viewModel.activitySelectionLiveData.value?.isCreativeExpressionExpanded)
            }
            8 -> (target as MoodTrackerFragment).launchTracker(2)
            9 -> {
                target as RootLayoutBinding
                // This sets a fixed progress of 3 on the bound seek bar. Kind 12 does the same on
                // another binding, and kind 16 sets 10.
                target.seekBar.setProgress(3)
            }
            10 -> {
                target as LibraryCollectionPresenter
                val analyticsData = getAnalyticsBundle()
                analyticsData.putInt("step", 1)
                fireAnalytics("ch_mark_lib_collection_cta", analyticsData)
                // The presenter moves exactly one step forward. For example, currentStep 1 leads
                // to goToStep(2), after an analytics event that always reports step 1.
                target.goToStep(target.currentStep + 1)
            }
            11 -> (target as DeviceAuthDialog).onCancel()
            12 -> {
                target as CoursesBinding
                (target.seekBar as android.widget.SeekBar).setProgress(3)
            }
            13 -> {
                target as SurveyActivity
                try {
                    // The feedback flag is stored before any intent starts, so it stays set even
                    // if both store launches below fail.
                    ApplicationPersistence.getInstance().setBooleanValue("play_store_feedback_given", true)
                    val marketUri = Uri.parse("market://details?id=" + target.packageName)
                    val rateAppIntent = Intent("android.intent.action.VIEW", marketUri)
                    // These flags launch the store page in its own document and task, and
                    // NO_HISTORY keeps it off the back stack once the user leaves it.
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    try {
                        // If the market URI cannot be handled and startActivity throws, the catch
                        // opens the same app page through a web URL. Either path then finishes the
                        // survey.
                        target.startActivity(rateAppIntent)
                        target.finish()
                    } catch (e: Exception) {
                        LogHelper.e("dashboardactivity", "error in showing play store ", e)
                        target.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + target.packageName)))
                        target.finish()
                    }
                    // The submit event is fired after whichever launch succeeded. If the web
                    // fallback also throws, the outer catch logs the error and the event is
                    // skipped.
                    fireAnalytics("survey_play_store_feedback_submit", getAnalyticsBundle())
                } catch (e2: Exception) {
                    LogHelper.e("dashboardactivity", "error in creating intent for play store rating", e2)
                }
            }
            14 -> {
                target as N14AScreenFragment
                // A tap while connected but already downloading does nothing. Only a missing
                // connection shows the no-internet toast, and only when screen content exists.
                if (ConnectionStatusReceiver.isConnected() && !target.isDownloading) {
                    val binding = target.binding
                    if (binding != null) {
                        // The progress indicator is reset to zero before the new download starts.
                        binding.downloadProgress.setProgress(0.0f)
                    }
                    val callback = CallbackDispatcher2(target, 11)
                    // Download state updates go to CallbackDispatcher2 with kind 11 on this
                    // fragment, scoped to the view lifecycle owner.
                    target.audioHelper.downloadAudioFile(target.getAudioUrl(), target.viewLifecycleOwner) { state -> callback(state) }
                    val bundle = Bundle()
                    bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                    bundle.putString("activity_name", target.activityName)
                    bundle.putBoolean("main_activity", target.viewModel().isMainActivity)
                    bundle.putBoolean("is_revamped", true)
                    bundle.putString("source", "template_activity")
                    AnalyticsHelper.logEvent("activity_audio_download_start", bundle)
                } else if (!ConnectionStatusReceiver.isConnected()) {
                    val screenToastConfig = target.screenContent
                    if (screenToastConfig != null) {
                        Utils.showCustomToast(target.requireContext(), screenToastConfig.noInternetMessage)
                    }
                }
            }
            15 -> {
                target as N9BScreenFragment
                if (target.isNextEnabled) {
                    // The index moves forward by one but stops at the last item. For example, with
                    // 5 items index 2 becomes 3 and index 4 stays 4, so the final tap only
                    // rescrolls and refreshes.
                    val i: Int = if (target.currentIndex < target.items.size - 1) {
                        target.currentIndex + 1
                    } else {
                        target.currentIndex
                    }
                    // The index is stored before scrolling and refreshing, so refreshScreen sees
                    // the new position.
                    target.currentIndex = i
                    val binding = target.binding
                    if (binding != null) {
                        val recyclerView: RecyclerView = binding.recyclerView
                        recyclerView.smoothScrollToPosition(i)
                    }
                    target.refreshScreen()
                }
            }
            16 -> {
                target as SeekBarBinding
                (target.seekBar as AppCompatSeekBar).setProgress(10)
            }
            17 -> {
                target as ActHolderFragment
                // Going through the dispatcher lets any registered back callbacks run before the
                // activity's default back handling. Kinds 18, 19, 24 and 27 use the same path on
                // other hosts.
                target.act.onBackPressedDispatcher.onBackPressed()
            }
            18 -> {
                target as BackPressHandlerCompat
                target.act.onBackPressedDispatcher.onBackPressed()
            }
            19 -> {
                target as ActivityBackFragment2
                (target.activity as CustomActivity).onBackPressedDispatcher.onBackPressed()
            }
            20 -> {
                target as ScreenHost
                // Only a stored value of exactly true pops the template back stack. Null, absent
                // or any other value takes the else path.
                if (target.act.dataMap["log_back"] == true) {
                    target.act.templateFragmentManager!!.popBackStack()
                } else {
                    // When the template was opened from goals, the whole template closes and the
                    // back press is not dispatched.
                    if ((target.activity as TemplateActivity).intent.hasExtra("source") && ViewAndBundleAdapter.hasIntentExtra(target.act, "source", "goals")) {
                        (target.activity as TemplateActivity).closeTemplate()
                        return
                    }
                    (target.activity as TemplateActivity).customBackEnabled = false
                    (target.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
            21 -> ((target as TemplateStepFragment).activity as TemplateActivity).closeTemplate()
            22 -> {
                target as MenuOwnerFragment
                val context = target.requireContext()
                val binding = target.binding
                if (binding != null) {
                    // The popup is anchored to the menu button inside the bound content, and no
                    // menu is shown while the binding is null.
                    val imageView: ImageView = (binding.content as SubtitleCueSource).menuButton as ImageView
                    val popupMenuWrapper = PopupMenu(context, imageView)
                    popupMenuWrapper.getMenuInflater().inflate(2131689474, popupMenuWrapper.menu)
                    // Menu item taps are handled by MenuItemDispatcher with kind 7 on this
                    // fragment.
                    popupMenuWrapper.setOnMenuItemClickListener(MenuItemDispatcher(target, 7))
                    popupMenuWrapper.show()
                }
            }
            23 -> {
                target as ListSelectionFragment
                (target.activity as TemplateActivity).templateData.put("list", target.selectedItems)
                (target.activity as CustomActivity).goToNextScreen()
            }
            24 -> (target as ListFragment).getHostActivity().onBackPressedDispatcher.onBackPressed()
            25 -> {
                target as StringListAdapter
                // This is the only kind that uses the clicked view, and it needs that view to find
                // the adapter position.
                if (v != null) {
                    val clickListener = target.itemClickListener
                    if (clickListener != null) {
                        val customBackFragment: CustomBackFragment = clickListener.outer
                        if (customBackFragment.binding != null) {
                            val viewHolder = (v.parent as? RecyclerView)?.findContainingViewHolder(v)
                            // The position comes from the view holder of the tapped row. If the
                            // view's parent is not a RecyclerView or no holder is found, it
                            // becomes -1.
                            val adapterPosition = viewHolder?.bindingAdapterPosition ?: -1
                            val binding: MonetizationSuccessBinding? = customBackFragment.binding
                            if (binding != null) {
                                val recyclerView: RecyclerView = binding.recyclerView as RecyclerView
                                // The fragment's list scrolls to the tapped row's position.
                                recyclerView.smoothScrollToPosition(adapterPosition)
                            }
                        }
                    }
                }
            }
            26 -> {
                target as GoalAddDetailFragment
                try {
                    // The analytics event is logged before the dialog is built. An exception from
                    // either one is caught below, so a failed dialog still leaves the event
                    // logged.
                    AnalyticsHelper.logEvent("goals_setting_intention_statement_click", Bundle().also {
                        it.putString("core_value", target.coreValue.name)
                        it.putString("core_value_goal_item", target.viewModel.goal.goalName)
                        it.putString("source", "goals_setting_screen1")
                    })
                    val binding = TypedHolder.inflate(target.layoutInflater)
                    val dialog: Dialog = UiUtils.getStyledDialog(binding.root, target.requireContext(), 2132083593)
                    // The window animation is set on the dialog's window, when one exists, before
                    // show is called.
                    dialog.window?.attributes?.windowAnimations = 2132083000
                    dialog.show()
                } catch (e: Exception) {
                    LogHelper.e(target.logTag, e)
                }
            }
            27 -> (target as GoalMotivationalInterviewSelectOptionFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            28 -> {
                target as GoalsRevampCoreGoalsListingParentFragment
                AnalyticsHelper.logEvent("goals_add_cta", Bundle().also {
                    it.putString("core_value", target.coreValue.name)
                    it.putString("source", "goals_view_all_list")
                })
                // Launching through the fragment's activity launcher sends the result back to that
                // launcher's callback. The extras tell the new activity to open the goal selection
                // screen for this core value.
                target.activityLauncher.launch(Intent(target.requireActivity(), AddNewGoalParentActivity::class.java).also {
                    it.putExtra("navigateToScreen", "selectGoal")
                    it.putExtra("source", "goalsDashboard")
                    it.putExtra("coreValue", target.coreValue)
                })
            }
            else -> {
                target as GoalsCalendarFragment
                val binding = target.binding
                if (binding != null) {
                    val calendarView = binding.calendarView as CalendarView?
                    if (calendarView != null) {
                        // The calendar scrolls to the month before the view model's current month,
                        // for example from March to February. currentMonth itself is not changed
                        // here.
                        val month = target.viewModel.currentMonth.minusMonths(1L)
                        // The scroll runs only when both the binding and the calendar view are
                        // present.
                        calendarView.smoothScrollToMonth(month)
                    }
                }
            }
        }
    }
}
