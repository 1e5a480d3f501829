/*
 * Routes view clicks from many screens through one listener. The constructor fixes an integer
 * kind, a target and a payload, and onClick picks a branch by kind and casts target and payload to
 * the types that branch expects. Callers must pair each kind with matching objects, because a
 * mismatch throws ClassCastException at click time. Branches either act on the cast objects
 * directly, or hand off to a fragment, adapter or view model. Acting directly means toggling
 * views, writing into a templateData map, or navigating by fragment replacement or back presses.
 * Several branches also log an analytics event with a Bundle of context values.
 */
package app.subscription.hold

import app.analytics.AnalyticsHelper
import app.goals.adapter.GoalsListingAdapter
import app.library.adapter.ShortCourseAdapter
import app.library.log.ActivityBackFragment
import app.library.log.LibraryLogListFragment
import app.listeners4.ImageRemoveDialogFragment
import app.listeners4.JournalTipsFragment
import app.callbacks6.ImageAttachFragment
import torlelor.ResultListAdapter
import app.ui.binding2.DashboardBinding
import app.ui.binding2.ListRowBinding
import app.ui.binding2.PanelBinding
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.DeboardingNavigation
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.FeedbackFragment3
import app.ui.listeners2.GoalDataFragment
import app.ui.listeners2.ItemSelectionFragment
import app.ui.listeners2.ListFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.LibraryScreenLogsActivity
import com.dorrino.b2b.components.bririRia.data.N13AInfoModel
import com.dorrino.b2b.components.bririRia.fragments.N21AScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.logs.model.LogModel
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The listener holds no state beyond these three constructor values, so one instance always
 * performs the same action. Target and payload may be null only where the chosen branch casts to a
 * nullable type, which is kinds 5, 6, 12 and 13.
 */
class ClickActionListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = target as ListRowBinding
                val screenFragment = payload as ScreenFragment
                // The !! means a null Editable throws here instead of being treated as empty
                // feedback.
                val feedback = (binding.caption as QuicksandEditText).text!!.toString()
                // Only spaces are stripped for this check, so "  " is rejected with a toast while
                // " a " passes and is submitted untrimmed. When offline the click does nothing,
                // with no toast.
                if (feedback.replace(" ", "").isNotEmpty()) {
                    if (ConnectionStatusReceiver.isConnected()) {
                        screenFragment.viewModel?.submitAppFeedback(feedback)
                    }
                } else Toast.makeText(screenFragment.requireContext(), "Enter Feedback", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val picker = target as DatePickerDialog
                val fragment = payload as ImageRemoveDialogFragment
                // The dialog is shown before the event is logged. entry_id is the journal entry id
                // only when the view model is editing an existing entry; otherwise it is the
                // literal fresh_entry.
                picker.show()
                AnalyticsHelper.logEvent("journal_date_change_open", Bundle().apply {
                    putString("template", fragment.viewModel.template.templateName())
                    putString("entry_id", if (fragment.viewModel.isEditing && fragment.viewModel.journalEntry != null) fragment.viewModel.journalEntry?.id else "fresh_entry")
                })
            }
            2 -> {
                val fragment = target as JournalTipsFragment
                val binding = payload as PanelBinding
                if (fragment.canNavigate) {
                    AnalyticsHelper.logEvent("journal_tip_next", null)
                    // Advances one tip but clamps at the last index: with 3 tips, position 0
                    // becomes 1 and position 2 stays 2. With no tips the bound is -1, so the
                    // position is left unchanged.
                    fragment.currentPosition =
                        if (fragment.currentPosition < fragment.tips.size - 1) fragment.currentPosition + 1
                        else fragment.currentPosition
                    (binding.recyclerList as RecyclerView).smoothScrollToPosition(fragment.currentPosition)
                    // Runs after currentPosition has been updated, so it sees the new value.
                    fragment.updateTipControls()
                }
            }
            3 -> {
                val picker = target as DatePickerDialog
                val fragment = payload as ImageAttachFragment
                // Same flow as kind 1, reading the template and entry from this fragment's view
                // model.
                picker.show()
                AnalyticsHelper.logEvent("journal_date_change_open", Bundle().apply {
                    putString("template", fragment.viewModel.template.templateName())
                    putString("entry_id", if (fragment.viewModel.isEditing && fragment.viewModel.journalEntry != null) fragment.viewModel.journalEntry?.id else "fresh_entry")
                })
            }
            4 -> {
                val adapter = target as ShortCourseAdapter
                val item = payload as LibraryCollectionItem
                // The position passed is the index of the first adapter item with the same id, or
                // -1 if none matches.
                adapter.itemClickListener.onItemClick(
                    item.id, item.itemType,
                    item.strings.getOrNull(0)?.let {
                        // A missing first string and a "-" value both become an empty string.
                        if (it == "-") "" else it
                    } ?: "",
                    item.isFree, adapter.sectionTitle,
                    adapter.items.indexOfFirst { source ->
                        source.id == item.id
                    }, item.dynamicVariant
                )
            }
            5 -> {
                val fragment = target as N21AScreenFragment
                // Each field falls back to a default when the map is null, the key is absent or
                // the value has another type. The defaults are empty strings and an empty list,
                // and the last argument is always true. The List<String> cast is unchecked, so
                // element types are not verified.
                val map = payload as HashMap<*, *>?
                val test = N13AInfoModel(
                    map?.get("image") as? String ?: "",
                    map?.get("title") as? String ?: "",
                    map?.get("info_list") as? List<String> ?: emptyList(),
                    map?.get("cta") as? String ?: "",
                    true
                )
                fragment.submitInfoModel(test)
            }
            6 -> {
                val nav = target as DeboardingNavigation
                // There are three outcomes. When templateData has log_back set to true, the
                // template fragment stack is popped. When the activity was started with source
                // goals, the click either returns to the goal or exits to goals. Otherwise back
                // interception is turned off and a normal back press is dispatched.
                if (nav.act.templateData["log_back"] as? Boolean == true) {
                    nav.act.templateFragmentManager!!.popBackStack()
                } else {
                    val screen = nav.activity as TemplateActivity
                    if (screen.intent.hasExtra("source") && nav.act.intent.getStringExtra("source") == "goals") {
                        // Only this one goal id sets returnToGoal before the back press. Any other
                        // goal, or a null payload, goes through exitToGoals.
                        if ((payload as Goal?)?.goalId == "AskzVbMafuaqKJtzT9g9") {
                            screen.interceptBack = false
                            screen.returnToGoal = true
                            // The flags are set before dispatching, so whatever handles the back
                            // press sees the updated values.
                            screen.onBackPressedDispatcher.onBackPressed()
                        } else screen.exitToGoals()
                    } else {
                        screen.interceptBack = false
                        screen.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            7 -> {
                val binding = target as DashboardBinding
                val fragment = payload as ExpandableCardFragment
                val container = binding.rowTwo
                // The container's tag records the state. "+" takes the collapse path and leaves
                // "-". Anything else, including a null tag on the first click, takes the expand
                // path and leaves "+".
                val shouldCollapse = container.tag == "+"
                val expand = binding.imageTwo
                val collapse = binding.labelSix
                val icon = binding.labelOne

                if (shouldCollapse) {
                    container.tag = "-"
                    Utils.collapse(icon)
                    fragment.onCardCollapsed(container, collapse, expand)
                } else {
                    container.tag = "+"
                    Utils.expand(icon)
                    fragment.onCardExpanded(container, collapse, expand)
                }
                // After either toggle, tab 2 is selected unless it already is.
                if (fragment.selectedTab != 2)
                    fragment.selectTab(2)
            }
            8 -> {
                val fragment = target as FeedbackFragment3
                val option = payload as String
                // Toggles the option. A selected option is restyled as unselected and removed. An
                // unselected one is added and restyled as checked only if
                // isSelectionLimitReached(true) returns false.
                if (fragment.selectedOptions.contains(option)) {
                    val index = fragment.options.indexOf(option)
                    val binding = fragment.binding
                    if (binding != null) {
                        val optionsContainer = binding.optionsContainer as LinearLayout?
                        if (optionsContainer != null) {
                            // The row is found by the option's position in options, so rows must
                            // follow the same order. If the option is absent the index is -1,
                            // getChildAt returns null, and the restyle is skipped.
                            val view = optionsContainer.getChildAt(index)
                            if (view != null) {
                                view.findViewById<ImageView>(R.id.icon).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        fragment.requireActivity(), R.drawable.ic_circle
                                    )
                                )
                                view.findViewById<QuicksandTextView>(R.id.value).setFont("Quicksand-Medium.ttf")
                                view.findViewById<QuicksandTextView>(R.id.value).setTextColor(
                                    ContextCompat.getColor(fragment.requireActivity(), R.color.app_color_3_80)
                                )
                            }
                        }
                    }
                    // Removal happens whether or not a row view was found, so the selection set
                    // changes even without a bound view.
                    fragment.selectedOptions.remove(option)
                } else if (!fragment.isSelectionLimitReached(true)) {
                    // The option is added before the view lookup, so it counts as selected even if
                    // no row is restyled.
                    fragment.selectedOptions.add(option)
                    val index = fragment.options.indexOf(option)
                    val binding = fragment.binding
                    if (binding != null) {
                        val optionsContainer = binding.optionsContainer as LinearLayout?
                        if (optionsContainer != null) {
                            val view = optionsContainer.getChildAt(index)

                            if (view != null) {
                                view.findViewById<ImageView>(R.id.icon).setImageDrawable(
                                    ContextCompat.getDrawable(
                                        fragment.requireActivity(), R.drawable.ic_filled_circle_check
                                    )
                                )
                                view.findViewById<QuicksandTextView>(R.id.value)
                                    .setFont("Quicksand-Bold.ttf")
                                view.findViewById<QuicksandTextView>(R.id.value).setTextColor(
                                    ContextCompat.getColor(fragment.requireActivity(), R.color.blue_5)
                                )
                            }
                        }
                    }
                }
            }
            9 -> {
                val fragment = target as ItemSelectionFragment
                val id = payload as String
                try {
                    // With nothing selected a toast is shown, using emptySelectionMessage unless
                    // that message is empty.
                    if (fragment.selectedOption == null) {
                        Utils.showCustomToast(
                            fragment.activity,
                            if (fragment.emptySelectionMessage == "") "Select option" else fragment.emptySelectionMessage
                        )
                    } else {
                        val screen = fragment.activity as TemplateActivity
                        val test = screen.templateData
                        // The choice is stored as a one-item list under list before navigating.
                        // s117 and s122 open ActivityHolderFragment, s12-c and s12c open a new
                        // ItemSelectionFragment, and any other id advances with goToNextScreen.
                        test["list"] = arrayListOf(fragment.selectedOption)
                        when (id) {
                            "s117", "s122" -> screen.replaceFragment(ActivityHolderFragment())
                            "s12-c", "s12c" -> screen.replaceFragment(ItemSelectionFragment())
                            else -> screen.goToNextScreen()
                        }
                        // s6_user_data is written only after the navigation call returns.
                        test["s6_user_data"] = fragment.selectedOption!!
                    }
                } catch (exc: Exception) {
                    // Any exception in this branch, including a failed cast of the activity, is
                    // logged instead of propagating from the click.
                    LogHelper.e(fragment.logTag, "Exception", exc)
                }
            }
            10 -> {
                val binding = target as PanelBinding
                val fragment = payload as ListFragment
                val text = (binding.imageRight as QuicksandEditText).text.toString()

                // Unlike kind 0, only a fully empty string is rejected, so text made of spaces is
                // added.
                if (text.isEmpty()) Utils.showCustomToast(fragment.activity, "Enter Text")
                else {
                    (binding.imageRight as QuicksandEditText).setText("")
                    fragment.addEntry(text)
                }
            }
            11 -> {
                val adapter = target as ResultListAdapter
                val model = payload as ScreenResult3Model
                // The model is placed in the activity's templateData under data before
                // GoalDataFragment replaces the current screen.
                adapter.activity.templateData["data"] = model
                adapter.activity.replaceFragment(GoalDataFragment())
            }
            12 -> {
                val adapter = target as GoalsListingAdapter
                val goal = payload as FirestoreGoal?
                adapter.goalClickListener.onGoalSelected(goal)
            }
            13 -> {
                val fragment = payload as LibraryLogListFragment
                val logFragment = ActivityBackFragment()
                // When target is null the arguments Bundle stays empty. Otherwise the log's key,
                // goal name, goal id and V3 flag are passed.
                logFragment.arguments = Bundle().apply {
                    (target as LogModel?)?.apply {
                        putString("key", resultKey)
                        putString("goalName", goalName)
                        putString("goalId", goalId)
                        putBoolean("isV3Log", isV3Log)
                    }
                }
                (fragment.activity as LibraryScreenLogsActivity).replaceFragment(logFragment)
            }
            else -> {
                // Default branch for every kind other than 0 to 13. It dismisses the dialog and
                // logs journal_exit_popup_no, with source telling an on-screen back from a
                // hardware back.
                val dialog = target as Dialog
                val activity = payload as JournalParentActivity
                dialog.dismiss()
                AnalyticsHelper.logEvent("journal_exit_popup_no", Bundle().apply {
                    putString("template", activity.journalViewModel?.template?.templateName())
                    putString("source", if (activity.isClickedOnScreenBack) "screen_back" else "hard_back")
                    val journalViewModel = activity.journalViewModel
                    // The view model may be null here, in which case template is null and entry_id
                    // falls back to fresh_entry.
                    putString("entry_id", if (journalViewModel != null && journalViewModel.isEditing && journalViewModel.journalEntry != null) journalViewModel.journalEntry?.id else "fresh_entry")
                })
            }
        }
    }
}
