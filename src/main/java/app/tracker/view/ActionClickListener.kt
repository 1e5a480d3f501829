/*
 * Handles clicks for several screens through one View.OnClickListener: the integer tag picks the
 * action, and the three untyped constructor arguments are cast to whatever that action expects, so
 * a caller must pair each tag with arguments of the matching types and order or onClick throws
 * ClassCastException. Tag 0 collapses or expands the negative emotion chip group, tag 1 forwards a
 * history day to the adapter's callback, and tag 2 flips a shared BooleanRef and restyles a dialog
 * image. The other tags update selections, template data or feedback, and any unlisted tag moves
 * to the sleep screen. State is passed through the fragments, Ref holders and the activity's
 * templateData map, which are changed in place.
 */
package app.tracker.view

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.model.ScreenResult30Model
import app.analytics.AnalyticsHelper
import app.mood2.MoodLogItem
import app.tracker.adapters.MoodHistoryAdapter
import androidx.core.content.ContextCompat
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.FeedbackFragment2
import app.ui.listeners2.SleepScreenFragment
import app.ui.listeners2.SleepTimeFragment
import app.ui.listeners2.FeedbackFragment
import com.dorrino.b2b.widgets.CustomActivity
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

// Click listener shared by several screens; [tag] selects which action runs.
class ActionClickListener(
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
                if (fragment.isNegativeExpanded) {
                    chip.chipIcon =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            2131231847
                        )
                    (fragment.binding?.negativeChipGroup as ChipGroup?)?.removeAllViews()
                    // Collapsing: the group is emptied and rebuilt from the first ten entries, so
                    // list must hold at least ten items or list[i] throws; the toggle chip is
                    // added back last so it remains the group's final child.
                    for (i in 0 until 10) {
                        fragment.addNegativeChip(list[i])
                    }
                    (fragment.binding?.negativeChipGroup as ChipGroup?)?.addView(chip)
                } else {
                    (fragment.binding?.negativeChipGroup as ChipGroup?)?.apply { this.removeViewAt(this.childCount - 1) }
                    // Expanding: the toggle chip, expected to be the last child, was just removed,
                    // so entries from index 10 onward follow the ten already shown and the chip
                    // returns at the end; e.g. a 14-item list appends indices 10 to 13.
                    chip.chipIcon =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            2131231848
                        )
                    for (i in 10 until list.size) {
                        fragment.addNegativeChip(list[i])
                    }
                    (fragment.binding?.negativeChipGroup as ChipGroup?)?.addView(chip)
                }
                // Flipped after either branch so the next click takes the other path; the flag and
                // the chips in the group must stay in step, or the removeViewAt call would drop an
                // emotion chip instead of the toggle.
                fragment.isNegativeExpanded = !fragment.isNegativeExpanded
            }
            1 -> {
                // Tag 1 expects the adapter, a String and a MoodLogItem, in that order.
                val multiTrackerHistoryAdapter = first as MoodHistoryAdapter
                val from = second as String
                val day = third as MoodLogItem
                val list = arrayListOf<MultiTrackerModel>()
                day.list.forEach {
                    val multiTrackerModel = MultiTrackerModel(it)
                    multiTrackerModel.firestoreDocumentId = it.firestoreDocumentId
                    list.add(multiTrackerModel)
                }
                val dateInMillis = day.dateInMillis

                // The history adapter's click takes the day itself (its entries and dateInMillis,
                // gathered above) and the text passed along with it.
                multiTrackerHistoryAdapter.onItemClick.invoke(
                    day,
                    from
                )

            }
            2 -> {
                // "Log out from all devices" checkbox in the logout dialog
                val logoutFromAllDevice = first as Ref.BooleanRef
                val dialog = second as Dialog
                // The image is looked up in the dialog on every click, so the dialog must already
                // contain a view with this id when the click arrives.
                val addButton = dialog.findViewById<AppCompatImageView>(R.id.iv_filter_entries_app)
                val activity = third as V3DashboardActivityNew

                // Toggle the selection
                logoutFromAllDevice.element = !logoutFromAllDevice.element

                // Update the checkbox appearance
                if (logoutFromAllDevice.element) {
                    addButton.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            2131100679
                        )
                    )
                    addButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            2131231620
                        )
                    )
                    // Each branch sets background, drawable and tint together; clearing the tint
                    // here matters because the other branch applies one, which would otherwise
                    // carry over to the selected look.
                    addButton.imageTintList = null
                } else {
                    addButton.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            2131100873
                        )
                    )
                    addButton.setImageDrawable(ContextCompat.getDrawable(activity, 2131231610));
                    addButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, 2131100684))
                }
            }

            3 -> {
                val fragment = first as N8BScreenFragment
                val choice = second as String
                val v = third as View

                // Toggles membership of the choice: one already in selectedChoices is removed and
                // its icon shown as unselected, otherwise it is added; the view restyled is the
                // local v from third, which hides onClick's own parameter.
                if (fragment.selectedChoices.contains(choice)) {
                    fragment.selectedChoices.remove(choice)
                    fragment.updateIconState(v, false)
                } else {
                    fragment.selectedChoices.add(choice)
                    fragment.updateIconState(v, true)
                }
            }

            4 -> {
                val feedbackFragment = first as FeedbackFragment
                val res = second as Ref.ObjectRef<ScreenResult30Model>
                val activity = third as TemplateActivity
                // saveList runs first so userList reflects the fragment's latest entries before it
                // is put into the model and under both templateData keys.
                feedbackFragment.saveList()
                res.element.list = feedbackFragment.userList
                activity.templateData["screen_model_30"] = res.element
                activity.templateData["s145_user_list"] =
                    res.element.list
                // All templateData writes happen before replaceFragment, so they are in place when
                // BackHandlerFragment is shown.
                activity.replaceFragment(BackHandlerFragment())

            }
            5 -> {
                val activity = first as TemplateActivity
                val fragment = second as FeedbackFragment2
                val b = third as Bundle
                // Marks the feedback as negative on the activity before sending it with -5 and
                // "negative"; the toast picks its text from the showAltFeedback extra, and a
                // missing intent or extra falls back to the second string.
                activity.isPositiveFeedback = false
                fragment.sendFeedback(-5, "negative")
                AnalyticsHelper.logEvent("s32_no_click", b)
                Toast.makeText(
                    fragment.requireContext(),
                    if (activity.intent?.getBooleanExtra(
                            "showAltFeedback",
                            false
                        ) == true
                    ) 2132018000 else 2132017999,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val res = first as Ref.ObjectRef<Calendar>
                val activity = second as TemplateActivity
                val fragment = third as SleepTimeFragment
                // Clearing MONTH, YEAR and DATE leaves the hour and minute as the meaningful
                // fields; a Calendar holding 22:30 still reports 22:30, while its date fields
                // become unset and are filled from Calendar's defaults when next computed.
                res.element.clear(Calendar.MONTH)
                res.element.clear(Calendar.YEAR)
                res.element.clear(Calendar.DATE)
                // The same Calendar object is stored under two keys, once through the activity
                // argument and once through the fragment's own activity, which is cast to both
                // TemplateActivity and CustomActivity and so must be both.
                activity.templateData["s92b_user_data"] = res.element
                (fragment.activity as TemplateActivity).templateData["sleep_time"] =
                    res.element
                (fragment.activity as CustomActivity).replaceFragment(SleepScreenFragment())
            }
        }
    }

}
