/*
 * Routes a view click to one of fifteen screen-specific behaviours, or to a journal-list fallback,
 * based on an integer action code fixed at construction. The listener holds three constructor
 * values: the action code, plus target and extra, which are untyped. Each branch casts target and
 * extra to the pair of types it expects and then acts on them, usually changing view visibility,
 * swapping a fragment, starting an activity or logging an analytics event. The listener keeps no
 * state of its own between clicks, so any toggling state lives on the objects passed in.
 */
package app.callbacks2

import app.monetization.ChildSellingFragment
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsHelper
import app.dashboard.course.SavedItemsAdapter
import app.ui.binding2.ActivityAllMiniCoursesBinding
import app.ui.binding2.InputFormBinding
import app.ui.binding2.ItemBinding
import app.ui.binding2.ListRowBinding
import app.ui.binding2.ScrollableLottieBinding
import app.ui.binding2.ViewPagerScreenBinding
import app.ui.binding3.PlayerControlsBinding
import app.ui.callbacks.CourseFragment
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.CompassionLetterFragment
import app.ui.listeners2.GoalDataFragment
import app.ui.listeners2.GoalsRevampFragment2
import app.ui.listeners2.Screen16Fragment
import app.ui.listeners2.Screen17Fragment
import freefeature.FreeFeatureFragment
import app.listeners5.TeleRedirectType
import app.journal.thinking.JournalListAdapter
import app.library.log.ActivityBackFragment
import app.library.log.LibraryLogListFragment
import app.subscription.hold.SubscriptionHoldFragment
import torlelor.TemplateHolder
import com.google.android.material.textfield.TextInputLayout
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N18AScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.logs.activity.ScreenLogsActivity
import com.dorrino.b2b.components.logs.model.LogModel
import com.dorrino.b2b.components.teleEntryPoint.activity.ProviderVideoActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.HashMap

/**
 * The caller must pass target and extra in the order and types that the chosen action's branch
 * casts. A mismatched pair makes the cast throw a ClassCastException at click time rather than at
 * construction.
 */
class ActionClickListener(val action: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            PRIMARY_TOGGLE_COUPON -> run {
                // Reveals the coupon input row and its close icon and hides the container, then
                // updates the parent screen's coupon state.
                val binding = target as InputFormBinding
                val fragment = extra as ChildSellingFragment
                (binding.inputLayout as TextInputLayout).visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.closeIcon.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
                fragment.parentScreen.updateCouponState("", "", false)
            }
            PRIMARY_REFRESH_LOGS_CLOSE -> run {
                val binding = target as ListRowBinding
                val fragment = extra as SubscriptionHoldFragment
                // The !! throws if the edit text's content is null, so this branch requires the
                // caption view to hold text.
                val feedback = (binding.caption as QuicksandEditText).text!!.toString()
                // Only plain spaces are stripped before the emptiness check. "   " is treated as
                // empty and shows the toast, but a lone tab or newline counts as feedback.
                if (feedback.replace(" ", "").isNotEmpty()) {
                    // When offline, the feedback is neither submitted nor reported to the user. A
                    // null viewModel also skips the submit silently.
                    if (ConnectionStatusReceiver.isConnected()) {
                        fragment.viewModel?.submitAppFeedback(feedback)
                    }
                } else Toast.makeText(fragment.requireContext(), "Enter Feedback", Toast.LENGTH_SHORT).show()
            }
            PRIMARY_FULL_SCREEN_PROVIDER_LAYOUT -> run {
                val activity = target as ProviderVideoActivity
                val controls = extra as PlayerControlsBinding
                val captionText = controls.captionText as QuicksandTextView
                val iconImageView = controls.iconView
                // isMuted decides the direction. When it is set, the player volume is restored
                // from the activity's stored volume; otherwise the volume is set to 0f.
                if (activity.isMuted) {
                    activity.player?.let { player ->
                        val currentTime = activity.volume
                        player.volume = currentTime
                    }
                    iconImageView.setImageResource(R.drawable.ico_stretch_screen)
                    captionText.text = activity.getString(R.string.full_screen)
                } else {
                    activity.player?.let { player ->
                        player.volume = 0f
                    }
                    iconImageView.setImageResource(R.drawable.ico_fit_screen)
                    captionText.text = activity.getString(R.string.fit_screen)
                }
                // The flag flips after the player and the labels change, so the next click takes
                // the other branch. It flips even when the player is null, keeping the icon and
                // the flag in step.
                activity.isMuted = activity.isMuted.not()
            }
            PRIMARY_DATE_PICKER_LAYOUT -> run {
                val dialog = target as DatePickerDialog
                val fragment = extra as CourseFragment
                // The dialog is shown before the event is logged, so logging never delays the
                // picker appearing.
                dialog.show()
                AnalyticsHelper.logEvent("journal_date_change_open", Bundle().apply {
                    putString("template", fragment.viewModel.template.templateName)
                    // Logs "fresh_entry" unless the view model is in edit mode with a non-null
                    // journal entry, in which case it logs that entry's id.
                    putString("entry_id", if (!fragment.viewModel.isEditMode || fragment.viewModel.journalEntry == null) "fresh_entry" else (fragment.viewModel.journalEntry)?.id)
                })
            }
            PRIMARY_MGI_LIBRARY -> run {
                val adapter = target as SavedItemsAdapter
                val libraryItem = extra as UserLibraryItemAccessModel
                val id = libraryItem.id
                val contentType = libraryItem.itemType
                val parentId = libraryItem.parentId
                val parentType = libraryItem.parentType
                val viewHolder = adapter.itemHolder
                // Forwards the item's id, type and parent fields, plus the whole model, to the
                // adapter's itemHolder callback, which decides what the click opens.
                viewHolder.invoke(id, contentType, parentId, parentType, libraryItem)
            }
            PRIMARY_MIN_COURSE_CREATE_PROGRESS -> run {
                val fragment = target as V3DashboardFragment
                // Only target is cast here; extra is read further down as a nullable String for
                // the variant reason.
                fragment.startActivity(Intent(fragment.requireContext(), TelecommunicationsPWAActivity::class.java).putExtra("telecommuncation_redirect", TeleRedirectType.THERAPIST_MATCHING_FLOW))
                AnalyticsHelper.logEvent("in_app_matching_banner_click", Bundle().apply {
                    // If there is no current user, the domain parameter is stored as null.
                    putString("domain", FirebaseSingleton.user?.currentCourseName)
                    putString("variant_reason", extra as String?)
                })
            }
            PRIMARY_MIN_COURSE_SHARE_LOGS -> run {
                val binding = target as ScrollableLottieBinding
                val fragment = extra as FreeFeatureFragment
                val freeTrialLayout = binding.textThree
                val freeTrialArrow = binding.textNine
                // The visibility of textThree doubles as the expanded/collapsed state, and the
                // arrow glyph on textNine follows it. onDetailsExpanded(2) runs only when
                // expanding.
                if (freeTrialLayout.visibility == View.VISIBLE) {
                    freeTrialLayout.visibility = View.GONE
                    freeTrialArrow.text = fragment.getString(R.string.ico_arrow_right)
                } else {
                    freeTrialLayout.visibility = View.VISIBLE
                    freeTrialArrow.text = fragment.getString(R.string.ico_arrow_left)
                    FreeFeatureFragment.onDetailsExpanded(2)
                }
            }
            PRIMARY_MIN_COURSE_OPEN_MENU_LIBRARY -> run {
                val activity = target as AllMiniCoursesActivity
                val binding = extra as ActivityAllMiniCoursesBinding
                // isActive true means the list is collapsed, so this click shows every view and
                // switches the label to "see less". A false value hides every view and stores true
                // again.
                val state = activity.isActive
                val views = activity.views
                val text = binding.viewAllText
                val root = binding.root
                if (state) {
                    for (it in views) {
                        it.visibility = View.VISIBLE
                    }
                    text.text = root.context.getString(R.string.see_less)
                    activity.isActive = false
                } else {
                    // Iterates from the last index down to 0, so every view, including the first,
                    // ends up GONE.
                    for (i in views.size - 1 downTo 0) {
                        views[i].visibility = View.GONE
                    }
                    text.text = root.context.getString(R.string.see_more)
                    activity.isActive = true
                }
                // The analytics event fires on both expand and collapse.
                AnalyticsHelper.logEvent("all_mini_courses_view_all_click", getAnalyticsBundle())
            }
            PRIMARY_MIN_COURSE_GET_N18_LIBRARY -> run {
                val dialog = target as Dialog
                val fragment = extra as N18AScreenFragment
                // The dialog is dismissed before its host activity is finished.
                dialog.dismiss()
                fragment.requireActivity().finish()
            }
            PRIMARY_MIN_COURSE_READ_LOGS -> run {
                val fragment = target as Screen16Fragment
                val result = extra as HashMap<String, Any>

                // mode 0 opens the compassion letter screen and mode 1 opens Screen17Fragment.
                // Both require the hosting activity to be a CustomActivity. Any other mode shows
                // an error toast.
                when (fragment.mode) {
                    0 -> {
                        val snap = fragment.activity as CustomActivity
                        snap.replaceFragment(CompassionLetterFragment())
                    }
                    1 -> {
                        val snap = fragment.activity as CustomActivity
                        snap.replaceFragment(Screen17Fragment())
                    }
                    else -> {
                        // The result map is used only here. Its "s16_error" entry is shown when
                        // the key exists, and the generic error string is shown otherwise.
                        if (result.containsKey("s16_error")) Utils.showCustomToast(fragment.requireActivity(), paramsMapToString(result["s16_error"])) else Utils.showCustomToast(fragment.requireActivity(), fragment.getString(R.string.generic_error_message))
                    }
                }


            }
            PRIMARY_MIN_COURSE_CREATE_PLAN -> run {
                val binding = target as ItemBinding
                val fragment = extra as AdvisorFragment
                val inputField = binding.inputField
                val input: CharSequence = inputField.text.toString()
                // Trimming removes leading and trailing whitespace, so "  walk " is stored and
                // checked as "walk".
                val txt = input.trim().toString()

                if (txt.isEmpty()) {
                    // Only an exact empty string falls back to the infoText resource; any other
                    // configured message is shown as it is.
                    Utils.showCustomToast(fragment.requireActivity(), (if (fragment.emptyInputMessage == "") fragment.getString(R.string.infoText) else fragment.emptyInputMessage)!!)
                } else {
                    // The duplicate check is exact and case-sensitive, so "Walk" is accepted when
                    // "walk" already exists. On a duplicate, the input and error text are cleared
                    // without adding anything.
                    if (fragment.items.contains(txt)) {
                        Utils.showCustomToast(fragment.hostActivity(), "Item Already Exists")
                        inputField.setText("")
                        fragment.resetInput()
                        binding.errorText.visibility = View.GONE
                    } else {
                        // The text is recorded in items before addItem is called, so a repeat of
                        // the same text on the next click hits the duplicate branch.
                        fragment.items.add(txt)
                        inputField.setText("")
                        fragment.addItem(txt)
                    }
                }


            }
            PRIMARY_MIN_COURSE_CURRENT_DAY -> run {
                val binding = target as ViewPagerScreenBinding
                val fragment = extra as GoalsRevampFragment2
                // Only the tabOneText field is checked. This return leaves onClick itself, so
                // submitDates(false) runs only when that field has text.
                if (binding.tabOneText.text.toString().isEmpty()) {
                    Utils.showCustomToast(fragment.activity, "Enter to date")
                    return
                } else fragment.submitDates(false)
            }
            PRIMARY_MIN_COURSE_DAY_LIST_ACTIVITY -> run {
                val holder = target as TemplateHolder
                val result = extra as ScreenResult14Model
                // The result is stored under "data" in the template data before the fragment swap,
                // so GoalDataFragment can read it when it starts.
                holder.templateActivity.templateData["data"] = result
                holder.templateActivity.replaceFragment(GoalDataFragment())
            }
            PRIMARY_MIN_COURSE_VIEW_DETAILS -> run {
                val fragment = target as GoalsRevampGoalDetailFragment
                val goal = extra as FirestoreGoal
                val intent = Intent(fragment.requireActivity(), AddNewGoalParentActivity::class.java).putExtra("editGoal", goal).putExtra("source", "goalsDashboard")
                val viewModel = fragment.viewModel
                // Prefers the goal in the view model whose id matches the fragment's goalId,
                // falling back to the goal passed as extra. The three count keys are then removed
                // from this bundle.
                val analytics = viewModel.getGoalAnalyticsBundle(viewModel.goals.find { it.goalId == fragment.goalId } ?: goal)
                    .apply {
                        this.remove("daily_total_goals_count")
                        this.remove("completed_goals_count")
                        this.remove("completed_goals_percentage")
                        // is_mi is true when the matching goal in the latest goalsEvent content
                        // has a non-null first value for a pending motivational interview track.
                        this.putBoolean("is_mi", fragment.viewModel.goalsEvent.value?.peekContent()?.find { it.goalId == fragment.goalId }?.motivationalInterviewPendingForTrack?.first != null)
                    }
                // The trimmed bundle travels with the edit intent as "delete_analytics" before the
                // activity is launched through the fragment's result launcher.
                intent.putExtra("delete_analytics", analytics)
                fragment.resultLauncher.launch(intent)
                // A second call to getGoalAnalyticsBundle builds the bundle for the settings
                // event. It is tagged with the "goals_view_detail" source.
                val mBundle = viewModel.getGoalAnalyticsBundle(
                    viewModel.goals.find { it.goalId == fragment.goalId } ?: goal
                ).apply {
                    this.putString("source", "goals_view_detail")
                    // This lookup matches on goal.goalId from the extra, while the earlier lookups
                    // use fragment.goalId.
                    this.putBoolean("is_mi", fragment.viewModel.goalsEvent.value?.peekContent()?.find { it.goalId == goal.goalId }?.motivationalInterviewPendingForTrack?.first != null)

                }


                fireAnalytics("goals_go_to_setting", mBundle)
            }
            PRIMARY_MIN_COURSE_VIEW_LOG -> run {
                val model = target as LogModel
                val fragment = extra as LibraryLogListFragment
                val nextFragment = ActivityBackFragment()
                // Passes the log's result key, goal name, goal id and V3 flag as arguments that
                // ActivityBackFragment reads when it starts.
                nextFragment.arguments = Bundle().apply {
                    putString("key", model.resultKey)
                    putString("goalName", model.goalName)
                    putString("goalId", model.goalId)
                    putBoolean("isV3Log", model.isV3Log)
                }
                // The list fragment must be hosted by ScreenLogsActivity, or this cast throws.
                val logsActivity = fragment.activity as ScreenLogsActivity
                logsActivity.replaceFragment(nextFragment)
            }
            else -> {
                // Any action code outside 0 to 14 lands here, so target must be a
                // JournalListAdapter and extra a JournalModel.
                val adapter = target as JournalListAdapter
                adapter.onItemClick.invoke(extra as JournalModel)
            }
        }
    }

    /**
     * The codes are private, so code outside this class constructs the listener with the raw
     * integers 0 to 14. Any other integer selects the journal fallback.
     */
    companion object {
        private const val PRIMARY_TOGGLE_COUPON = 0
        private const val PRIMARY_REFRESH_LOGS_CLOSE = 1
        private const val PRIMARY_FULL_SCREEN_PROVIDER_LAYOUT = 2
        private const val PRIMARY_DATE_PICKER_LAYOUT = 3
        private const val PRIMARY_MGI_LIBRARY = 4
        private const val PRIMARY_MIN_COURSE_CREATE_PROGRESS = 5
        private const val PRIMARY_MIN_COURSE_SHARE_LOGS = 6
        private const val PRIMARY_MIN_COURSE_OPEN_MENU_LIBRARY = 7
        private const val PRIMARY_MIN_COURSE_GET_N18_LIBRARY = 8
        private const val PRIMARY_MIN_COURSE_READ_LOGS = 9
        private const val PRIMARY_MIN_COURSE_CREATE_PLAN = 10
        private const val PRIMARY_MIN_COURSE_CURRENT_DAY = 11
        private const val PRIMARY_MIN_COURSE_DAY_LIST_ACTIVITY = 12
        private const val PRIMARY_MIN_COURSE_VIEW_DETAILS = 13
        private const val PRIMARY_MIN_COURSE_VIEW_LOG = 14
    }
}
