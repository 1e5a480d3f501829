/*
 * Handles clicks for several screens through one View.OnClickListener, where the tag chooses the
 * action and the three untyped arguments are cast to the types that action expects, so callers
 * must match tag, types and order. Tag 0 collapses or expands the positive emotion chip group, tag
 * 1 validates and stores a feedback list before navigating, and tag 2 requires a Screen23Fragment
 * selection before storing it and moving on. Tag 3 restyles a row and opens another fragment, tag
 * 4 records positive feedback and updates persisted counters, and any other tag opens a time
 * picker bound to a shared Calendar Ref.
 */
package app.tracker.view

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView
import app.analytics.AnalyticsHelper
import app.journal.ui.DispatchLambda
import app.ui.listeners2.TimePickerListener3
import app.ui.listeners2.ActivityBackFragment2
import app.ui.listeners2.FeedbackFragment2
import app.ui.listeners2.JournalTemplateFragment
import app.ui.listeners2.OpenGoalsSetupEvent
import app.ui.listeners2.Screen23Fragment
import app.ui.listeners2.SleepTimeFragment
import app.ui.listeners2.FeedbackFragment
import androidx.core.content.ContextCompat
import app.ui.binding.CountryRepositoryImpl
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.internal.Ref

// Click listener shared by several screens; [tag] selects which action runs.
class DispatchClickListener(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val tag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                val fragment = first as EmotionsFragment
                val chip = second as Chip
                val list = third as ArrayList<String>
                if (fragment.isPositiveExpanded) {
                    chip.chipIcon =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            2131231847
                        )
                    (fragment.binding?.positiveChipGroup as ChipGroup?)?.removeAllViews()
                    // Collapsing rebuilds the group from the first ten entries, so list needs at
                    // least ten items; the toggle chip is re-added last so the expand branch can
                    // remove it as the final child.
                    for (i in 0 until 10) {
                        fragment.addPositiveChip(list[i])
                    }
                    (fragment.binding?.positiveChipGroup as ChipGroup?)?.addView(chip)
                } else {
                    (fragment.binding?.positiveChipGroup as ChipGroup?)?.apply { this.removeViewAt(this.childCount - 1) }
                    chip.chipIcon =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            2131231848
                        )
                    // Appends the entries after the first ten, then puts the toggle chip back at
                    // the end; e.g. 12 entries add indices 10 and 11.
                    for (i in 10 until list.size) {
                        fragment.addPositiveChip(list[i])
                    }
                    (fragment.binding?.positiveChipGroup as ChipGroup?)?.addView(chip)
                }
                fragment.isPositiveExpanded = !fragment.isPositiveExpanded
            }
            1 -> {
                val feedbackFragment = first as FeedbackFragment
                val res = second as Ref.ObjectRef<ScreenResult30Model>
                val activity = third as TemplateActivity
                try {
                    // An empty userList only shows a toast and leaves the screen unchanged; a size
                    // of zero or less is the empty case.
                    if (feedbackFragment.userList.size <= 0) Utils.showCustomToast(
                        feedbackFragment.activity,
                        feedbackFragment.getString(2132017911)
                    )
                    else {
                        res.element.list = feedbackFragment.userList
                        // The inner catch logs failures while storing data or navigating, and the
                        // outer one covers the size check and toast, so no exception leaves
                        // onClick.
                        try {
                            activity.templateData["screen_model_30"] = res.element
                            activity.templateData["s145_user_list"] =
                                res.element.list
                            activity.replaceFragment(ActivityBackFragment2())
                        } catch (e: Exception) {
                            LogHelper.e(
                                feedbackFragment.logTag,
                                "exception in on click listener",
                                e
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(feedbackFragment.logTag, "exception in on click listener", e)
                }

            }
            2 -> {
                val fragment = first as Screen23Fragment
                val res = second as HashMap<String, Any>
                val activity = third as TemplateActivity
                // A selectedPosition of -1 is treated as no choice: the error text taken from
                // res["s23_error"] is shown and nothing is stored.
                if (fragment.selectedPosition == -1) Utils.showCustomToast(
                    fragment.activity,
                    paramsMapToString(res["s23_error"])
                )
                else {
                    // Stores the chosen option wrapped in a one-item list, the full option list
                    // and the index; e.g. index 2 of [a, b, c] stores list = [c] and s23_user_data
                    // = 2, and goToNextScreen runs only after all three writes.
                    activity.templateData["list"] =
                        listOf(fragment.optionList[fragment.selectedPosition])
                    activity.templateData["s23_user_list"] =
                        fragment.optionList
                    activity.templateData["s23_user_data"] =
                        fragment.selectedPosition
                    activity.goToNextScreen()
                }
            }
            3 -> {
                val root = first as CountryRepositoryImpl
                val fragment = second as JournalTemplateFragment
                val activity = third as TemplateActivity
                // root's rowLayout and rowText are cast to RelativeLayout and QuicksandTextView,
                // so they must be those types; the row is recoloured before the fragment is
                // replaced.
                val selectedPrimaryColor = ContextCompat.getColor(
                    fragment.requireActivity(),
                    2131100740
                )
                (root.rowLayout as RelativeLayout).setBackgroundColor(selectedPrimaryColor)
                val selectedTextColor = ContextCompat.getColor(
                    fragment.requireActivity(),
                    2131100741
                )
                (root.rowText as QuicksandTextView).setTextColor(selectedTextColor)
                activity.replaceFragment(OpenGoalsSetupEvent())
            }
            4 -> {
                val activity = first as TemplateActivity
                val fragment = second as FeedbackFragment2
                val b = third as Bundle
                // Marks the feedback as positive on the activity before sending it with 10 and
                // "positive".
                activity.isPositiveFeedback = true
                fragment.sendFeedback(10, "positive")
                val defaultPersistence = ApplicationPersistence.getInstance()
                if (!defaultPersistence.getBooleanValue(
                        "play_store_feedback_given",
                        false
                    )
                ) {
                    // The counter is read and raised only while play_store_feedback_given is
                    // false; listOf(2).contains(counter) holds only when counter equals 2, so a
                    // stored 1 becomes 2 and sets not_v4_show_feedback, while later counts do not
                    // set it again.
                    var counter = defaultPersistence.getIntValue(
                        "main_activities_feedback_counter",
                        0
                    )
                    counter += 1
                    defaultPersistence.setIntValue(
                        "main_activities_feedback_counter",
                        counter
                    )
                    if (listOf(2).contains(counter)) {
                        defaultPersistence.setBooleanValue("not_v4_show_feedback", true)
                    }
                }
                // The analytics event is logged with the bundle passed as third, after the
                // persistence updates and before the toast.
                AnalyticsHelper.logEvent("s32_yes_click", b)
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(2132018016),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val fragment = first as SleepTimeFragment
                val res = second as Ref.ObjectRef<Calendar>
                val timePickerListener = third as DispatchLambda
                // The picker opens at the Calendar's current hour and minute, and the final false
                // selects a 12-hour clock; TimePickerListener3 receives the same Ref and lambda,
                // so whatever it does acts on this shared Calendar.
                val tpd = TimePickerDialog(
                    fragment.requireActivity(),
                    TimePickerListener3(res, timePickerListener),
                    res.element.get(Calendar.HOUR_OF_DAY),
                    res.element.get(Calendar.MINUTE), false
                )
                tpd.setTitle("Select Time")
                tpd.show()
            }
        }
    }

}
