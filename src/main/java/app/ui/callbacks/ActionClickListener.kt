/*
 * Each click is routed by the integer kind to one of nine handlers, and owner and extra are cast
 * to the types that handler needs. Each branch reads the fragment, view model or binding it was
 * given, then updates views, writes activity extras, calls back into an adapter or fragment, and
 * in most branches logs an analytics event. A kind value and an object pair of the wrong types
 * fail with a ClassCastException on the first cast. Any kind outside 0 to 7 falls to the
 * goal-input branch.
 */
package app.ui.callbacks

import app.analytics.AnalyticsHelper
import app.callbacks6.JournalFeelingFragment
import app.ui.binding2.LockScreenBinding
import app.helpers.BundleHelper
import app.journal.ui.ScreenActionLambda
import app.library.JournalTemplates
import app.country.binding.ListItem
import app.recycler.CardListAdapter
import app.recycler.ItemClickHolder
import app.screens.ItemInputFragment
import app.ui.listeners2.ListFragment
import goals.revamp.coroutines.AddNewGoalsViewModel

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.timepicker.MaterialTimePicker
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampReflectionDetailsFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.goals.revamp.fragment.SelectGoalsFragment
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandTextView

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Click listener that runs one of several handlers chosen by [kind];
 * [owner] and [extra] carry the objects the chosen handler works on.
 */
class ActionClickListener(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 confirms a journal entry delete. A null selection skips the delete and
                // only reports false and closes the dialog.
                val fragment = owner as JournalEntryFragment
                val dialog = extra as Dialog
                if (fragment.viewModel.selectedEntry != null) {
                    // The delete label is greyed and the progress bar shown before the delete
                    // starts, so the dialog shows the wait while saveStatus is pending.
                    val deleteButton = dialog.findViewById<QuicksandTextView>(R.id.tv_delete_allow)
                    deleteButton?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.deactivated_button_divider))
                    dialog.findViewById<View>(R.id.progress_bar_delete)?.visibility = View.VISIBLE
                    fragment.viewModel.deleteEntry(fragment.viewModel.selectedEntry!!)
                    // Observing with the fragment's view lifecycle owner ties this observer to the
                    // fragment's view, so it is removed when that view is destroyed.
                    fragment.viewModel.saveStatus.observe(fragment.viewLifecycleOwner, JournalEntryFragment.FunctionObserver(CallbackLambda(0, fragment, dialog)))
                    // The selection is read again after deleteEntry, so the event is logged only
                    // if an entry is still selected.
                    val entry = fragment.viewModel.selectedEntry
                    if (entry != null) {
                        AnalyticsHelper.logEvent("journal_delete_popup_yes", Bundle().apply {
                            putString("entry_id", entry.id)
                            putLong("user_entered_date", entry.userEnteredDate)
                            putBoolean("is_favourite", entry.isFavourite)
                            BundleHelper.putTemplateType(entry, JournalTemplates.Companion, this, "template")
                            putBoolean("is_draft", false)
                        })
                    }
                } else {
                    fragment.onDeleteFinished(false)
                    dialog.dismiss()
                }
            }
            1 -> {
                // Kind 1 opens the date picker first and then logs the open.
                val picker = owner as DatePickerDialog
                val fragment = extra as JournalFeelingFragment
                picker.show()
                AnalyticsHelper.logEvent("journal_date_change_open", Bundle().apply {
                    putString("template", fragment.viewModel.filterState.templateName())
                    // The entry id is sent only while saving an existing entry; otherwise the
                    // literal "fresh_entry" is logged.
                    putString("entry_id", if (fragment.viewModel.isSaving && fragment.viewModel.selectedEntry != null) fragment.viewModel.selectedEntry?.id else "fresh_entry")
                })
            }
            2 -> {
                val listener = owner as CardListAdapter
                // A null map, or a value under either key that is not a String, passes null for
                // that argument to the adapter's listener.
                val dataMap = extra as HashMap<String, Any>?
                val currentKey = dataMap?.get("activity_id") as? String
                val variantKey = dataMap?.get("activity_variant") as? String
                listener.listener.invoke(currentKey, variantKey)
            }
            3 -> {
                // A null item is ignored, so the holder's listener never receives null.
                val item = owner as N12AItemListModel?
                val holder = extra as ItemClickHolder
                if (item != null) holder.listener.invoke(item)
            }
            4 -> {
                val fragment = owner as ItemInputFragment
                val activity = extra as TemplateActivity
                // Without a binding the screen shows an error toast and stays open.
                if (fragment.binding == null) {
                    Utils.showCustomToast(fragment.activity, fragment.getString(R.string.status_error));
                } else {
                    val extras = activity.extras
                    val binding = fragment.binding!!
                    // The same one-element list holding the text is stored under two keys, and
                    // both are written before closeScreen.
                    extras.put("list", arrayListOf((binding.multiLineText as QuicksandTextView).text))
                    extras.put("s10b_user_data", arrayListOf((binding.multiLineText as QuicksandTextView).text))
                    activity.closeScreen()
                }
            }
            5 -> {
                val item = extra as ListItem
                // A to-do row of the to-do result step ticks its check box; a list row is picked.
                if (owner is app.templates.ScreenResultFragment) {
                    (item.checkBox as android.widget.CompoundButton).toggle()
                } else {
                    // Any owner that is not a ScreenResultFragment must be a ListFragment, or this
                    // cast throws.
                    val fragment = owner as ListFragment
                    fragment.selectItem(item)
                }
            }
            6 -> {
                val fragment = owner as GoalsRevampReflectionDetailsFragment
                val description = extra as String
                logError(fragment.logTag, null, ScreenActionLambda(6, fragment, description))
            }
            7 -> {
                val fragment = owner as GoalsRevampTimeFrequencyFragment
                val picker = extra as MaterialTimePicker
                // The picker's hour and minute are written into the fragment's calendar, and both
                // the label and the logged time are derived from it.
                fragment.dailyStartCalendar.set(11, picker.hour)
                fragment.dailyStartCalendar.set(12, picker.minute)
                val binding = fragment.binding
                // timeInMillis / 1000 gives epoch seconds, and the fragment's zoneOffset turns
                // them into local time. With "hh:mm a", 19:30 is shown as "07:30 PM".
                val time = LocalDateTime.ofEpochSecond(fragment.dailyStartCalendar.timeInMillis / 1000, 0, fragment.zoneOffset)
                val formatted = time.format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                binding.textFifteen.setText(formatted)
                val bundle = BundleHelper.bundleOf("source", "goals_setting_screen2")
                bundle.putString("frequency_time_before", fragment.previousFrequencyTime)
                // The same instant is logged in 24-hour form, so 19:30 is logged as "19:30".
                bundle.putString("frequency_time_after", LocalDateTime.ofEpochSecond(fragment.dailyStartCalendar.timeInMillis / 1000, 0, fragment.zoneOffset).format(
                    DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH)))
                fragment.updateTimeSelection()
                bundle.putString("type", AddNewGoalsViewModel.mapFrequency(fragment.activityType))
                AnalyticsHelper.logEvent("goals_setting_time_added", bundle)
                // The earlier time is cleared after the event is logged, so it is reported in this
                // one event only.
                fragment.previousFrequencyTime = null
            }
            else -> {
                val binding = owner as LockScreenBinding
                val fragment = extra as SelectGoalsFragment
                val editText = binding.goalInput
                // A null or zero-length text counts as empty.
                val isEmpty = editText.text == null || editText.text!!.length == 0
                if (isEmpty) {
                    AnalyticsHelper.logEvent("goals_select_core_value_goal_error", BundleHelper.bundleOf(
                        "goals_submit_core_value_goal_error", "Please add a goal to proceed",
                        "source", "goals_onboarding_view_all_list"))
                    // When the text is empty, the error event and toast replace selection, and
                    // selectGoal is not called.
                    Toast.makeText(fragment.requireContext(), "Please add a goal to proceed", Toast.LENGTH_SHORT).show()
                } else fragment.selectGoal(editText.text.toString(), null)
            }
        }
    }
}
