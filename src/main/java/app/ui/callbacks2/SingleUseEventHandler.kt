/*
 * Routes a single-argument callback to one of six handlers chosen by kind, casting target and
 * payload to the types that handler expects. Kinds 0 through 4 unwrap a SingleUseEvent through
 * getContentIfNotHandled and act only when it returns non-null: loading an article and recording
 * it as read, initialising an activity, filling a four-quadrant result screen and wiring its
 * clicks, showing a goal result, or refetching the latest goal log entry. Any other kind treats
 * the argument as a date picker's selected milliseconds and opens a time picker. Nothing checks
 * that kind matches the supplied objects, so a mismatch throws ClassCastException on invoke.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.callbacks.ClickRouter
import app.callbacks2.ClickDispatcher
import app.callbacks2.ClickDispatcher3
import app.callbacks2.ClickDispatcher4
import app.callbacks2.DispatchClickListener
import app.bririria.viewmodel.ActivityViewModel
import app.goals.firestore.FirestoreGoalsViewModel
import app.listeners4.MultiClickListener
import app.listeners4.ViewClickListener
import app.subscription.hold.SwitchClickListener
import app.ui.callbacks.ClickActionListener
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.GoalFragmentPresenter
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.result7MapToObject
import java.util.Calendar
import kotlinx.coroutines.launch
import library.viewmodel.addOrUpdateAccessDate
import library.viewmodel.LibraryResourcesViewModel

// kind selects which screen's callback this instance serves; target and payload are the values that callback captured
class SingleUseEventHandler(val kind: Int, val target: Any?, val payload: Any?) : Function1<Any?, Unit>  {
    
    /**
     * The parameter carries whatever the observed source emitted; its expected type depends
     * entirely on kind, and only kinds 0 and 1 accept null.
     */
    override fun invoke(contentString: Any?) {
        when (kind){
            0->{
                // Generic casts are erased, so this checks only that the value is a
                // SingleUseEvent; a wrong content type would surface later as a ClassCastException
                // when item is used.
                val event = contentString as SingleUseEvent<RaldaNixModel>?
                val viewModel = target as LibraryResourcesViewModel
                val activity = payload as RaldaNixArticleExperimentActivity

                if (event != null) {
                    // Any exception in the article handling is logged under the view model's tag
                    // and skips the remaining steps, including loadResource.
                    try {
                        event.getContentIfNotHandled()?.let { item ->
                            activity.model = item
                            // isRead is null when there is no user or no postsRead list, and then
                            // the post is not recorded; only an explicit false adds it.
                            val isRead = FirebaseSingleton.user?.postsRead?.any { it.postId == item.id }
                            if (isRead == false) {
                                // The new entry takes the user's current course name together with
                                // the post id, and the user is pushed to Firebase only after a
                                // post is actually added.
                                FirebaseSingleton.user?.postsRead?.add(PostsRead().let {
                                    it.courseName = FirebaseSingleton.user?.currentCourseName
                                    it.postId = item.id
                                    it
                                })
                                FirebaseSingleton.updateUserOnFirebase()
                            }

                            // The access-date record needs a post id; the title falls back from a
                            // text field titled "title" to one titled "short_desc".
                            item.id?.let { postId ->
                                val title = item.fields.find { it.data_title == "title" && it.data_type == "text" }
                                        ?: item.fields.find { it.data_title == "short_desc" && it.data_type == "text" }
                                // A missing field or a non-String value yields an empty title
                                // rather than skipping the record.
                                val articleTitle = title?.value as? String ?: ""
                                val timestamp = Calendar.getInstance().timeInMillis

                                // A separate try keeps a failure in recording the access date from
                                // stopping the analytics and loadResource steps that follow.
                                try {
                                    viewModel.addOrUpdateAccessDate(postId, articleTitle, timestamp)
                                } catch (exception: Exception) {
                                    LogHelper.e(viewModel.logTag, exception)
                                }
                            }
                            val extras = activity.extras
                            // Analytics fire only when the key is present and its value is true; a
                            // missing key and an explicit false both skip it.
                            if (extras != null && extras.containsKey("trigger_recent_event")) {
                                if (extras.getBoolean("trigger_recent_event", false)) {
                                    val bundle = Bundle()
                                    // isFree defaults to true, so when it is absent the item is
                                    // reported as not paid.
                                    bundle.putBoolean("paid_recent_item", !extras.getBoolean("isFree", true))
                                    bundle.putString("recent_item_name", extras.getString("label"))
                                    bundle.putString("recent_item_type", "resource")
                                    bundle.putString("post_type", item.post_type)
                                    bundle.putString("post_id", extras.getString("id"))
                                    bundle.putString("source", extras.getString("recentSource"))

                                    fireAnalytics("lib_recent_cta_click", bundle)
                                }
                            }
                            // Runs after the model field was set above, whether or not the
                            // analytics branch ran.
                            activity.loadResource()
                        }
                    } catch (e: Exception) {
                        LogHelper.e(viewModel.logTag, e)
                    }
                }
            }
            1->{
                val event = contentString as SingleUseEvent<Boolean>?
                val activity = target as NewDynamicParentActivity
                val viewModel = payload as ActivityViewModel
                if (event != null) {
                    // The activity is initialised only when the event carries true, using the view
                    // model's current activityData.
                    event.getContentIfNotHandled()?.let { item -> if (item) activity.initialiseActivity(viewModel.activityData) }
                }
            }
            2 -> {
                // Unlike kinds 0 and 1, this cast is non-null, so a null argument throws here; the
                // pair's contents are never read, only whether unhandled content exists.
                val event = contentString as SingleUseEvent<Pair<*, *>>
                val fragment = target as CollapsibleFragment
                val goalId = payload as String
                if (event.getContentIfNotHandled() != null) {
                    // Nothing is drawn when the fragment has no binding.
                    fragment.binding?.let { viewSet ->
                        val isLog = fragment.act.screenData["log"] == true
                        with(viewSet){
                            // The log flag counts only when screenData holds exactly true; a
                            // missing key or a non-Boolean value selects the template path.
                            if(isLog){
                                    if (fragment.act.screenData.containsKey("data")) {
                                        // In log mode, stored data replaces the result model if
                                        // present; otherwise the existing resultModel is shown as
                                        // is.
                                        fragment.resultModel = fragment.act.screenData["data"] as ScreenResult21Model
                                    }
                                    with(fragment.resultModel){
                                        labelFour.text = title
                                        labelFive.text = heading1
                                        // desc1 through desc4 must be non-null in log mode, since
                                        // the !! operator throws NullPointerException on null.
                                        fragment.importantUrgentText = desc1!!
                                        labelSix.text = heading2
                                        fragment.importantNotUrgentText = desc2!!
                                        labelSeven.text = heading3
                                        fragment.urgentNotImportantText = desc3!!
                                        labelEight.text = heading4
                                        fragment.neitherText = desc4!!
                                    }
                                } else {
                                // In template mode, a stored result under resultKey replaces the
                                // model before the template labels override its headings and
                                // descriptions.
                                if (fragment.act.screenData.containsKey(fragment.resultKey)) {
                                    fragment.resultModel = fragment.act.screenData[fragment.resultKey] as ScreenResult21Model
                                }
                                    includedItem.styles.visibility = View.INVISIBLE
                                    val templateData = fragment.act.getTemplateLabels()
                                    // Each template key is optional; when present it sets both the
                                    // visible label and the matching model field, so the model
                                    // keeps the text that is shown.
                                    if (templateData.containsKey("r21_heading")) {
                                        labelFour.text = templateData["r21_heading"] as String
                                        fragment.resultModel.title = templateData["r21_heading"] as String
                                    }
                                    if (templateData.containsKey("first_section_label")) {
                                        labelFive.text = templateData["first_section_label"] as String
                                        fragment.resultModel.heading1 = templateData["first_section_label"] as String
                                    }
                                    if (templateData.containsKey("first_section_description")) {
                                        fragment.importantUrgentText = templateData["first_section_description"] as String
                                        fragment.resultModel.desc1 = templateData["first_section_description"] as String
                                    }
                                    if (templateData.containsKey("second_section_label")) {
                                        labelSix.text = templateData["second_section_label"] as String
                                        fragment.resultModel.heading2 = templateData["second_section_label"] as String
                                    }
                                    if (templateData.containsKey("second_section_description")) {
                                        fragment.importantNotUrgentText = templateData["second_section_description"] as String
                                        fragment.resultModel.desc2 = templateData["second_section_description"] as String
                                    }
                                    if (templateData.containsKey("third_section_label")) {
                                        labelSeven.text = templateData["third_section_label"] as String
                                        fragment.resultModel.heading3 = templateData["third_section_label"] as String
                                    }
                                    if (templateData.containsKey("third_section_description")) {
                                        fragment.urgentNotImportantText = templateData["third_section_description"] as String
                                        fragment.resultModel.desc3 = templateData["third_section_description"] as String
                                    }
                                    if (templateData.containsKey("fourth_section_label")) {
                                        labelEight.text = templateData["fourth_section_label"] as String
                                        fragment.resultModel.heading4 = templateData["fourth_section_label"] as String
                                    }
                                    if (templateData.containsKey("fourth_section_description")) {
                                        fragment.neitherText = templateData["fourth_section_description"] as String
                                        fragment.resultModel.desc4 = templateData["fourth_section_description"] as String
                                    }
                                    if (templateData.containsKey("r21_btn_one_text")) {
                                        primaryButton.text = templateData["r21_btn_one_text"] as String
                                    }
                                    if (templateData.containsKey("r21_btn_two_text")) {
                                        secondaryButton.text = templateData["r21_btn_two_text"] as String
                                    }
                            }
                                // Both paths converge here; the blank line separates each
                                // quadrant's description from the numbered items appended below.
                                fragment.importantUrgentText += "\n\n"
                                fragment.urgentNotImportantText += "\n\n"
                                fragment.importantNotUrgentText += "\n\n"
                                fragment.neitherText += "\n\n"

                                // One counter per quadrant so numbering restarts at 1 in each; for
                                // items (important, urgent, A), (important, not urgent, B),
                                // (important, urgent, C) the first quadrant gets "1. A" and "2. C"
                                // and the second gets "1. B".
                                var count1 = 0
                                var count2 = 0
                                var count3 = 0
                                var count4 = 0

                                // Each item falls into exactly one quadrant from its two flags,
                                // with the final else taking items that are neither important nor
                                // urgent.
                                for (i in fragment.resultModel.items) {
                                    if (i.important && i.urgent) {
                                        count1++
                                        fragment.importantUrgentText += "$count1. ${i.text}\n"
                                    } else if (i.important && !i.urgent) {
                                        count2++
                                        fragment.importantNotUrgentText += "$count2. ${i.text}\n"
                                    } else if (!i.important && i.urgent) {
                                        count3++
                                        fragment.urgentNotImportantText += "$count3. ${i.text}\n"
                                    } else {
                                        count4++
                                        fragment.neitherText += "$count4. ${i.text}\n"
                                    }
                                }

                                // The four text views receive the quadrants in a different order
                                // than the labelFive to labelEight headings above, so each pairing
                                // follows the desc1 to desc4 mapping.
                                titleText.text = fragment.importantUrgentText
                                labelOne.text = fragment.importantNotUrgentText
                                labelTwo.text = fragment.urgentNotImportantText
                                labelThree.text = fragment.neitherText

                                // Every row starts with tag "-" before its click listener is
                                // attached.
                                rowOne.apply { tag = "-" }
                                rowTwo.apply { tag = "-" }
                                rowThree.apply { tag = "-" }
                                rowFour.apply { tag = "-" }
                                val rowOneListener = ActionClickListener(7, viewSet, fragment)
                                rowOne.setOnClickListener(rowOneListener)
                                rowTwo.setOnClickListener(MultiClickListener(4, viewSet, fragment))
                                rowThree.setOnClickListener(ClickRouter(6, viewSet, fragment))
                                rowFour.setOnClickListener(ClickDispatcher(6, viewSet, fragment))
                                // This listener is kept in log mode; in the other branch it is
                                // replaced by a SwitchClickListener.
                                includedItem.timestamps.setOnClickListener(ClickDispatcher3(fragment, 18))
                                includedItem.styles.visibility = View.GONE
                                // The flag is reset to false here, so a later delivery of this
                                // event takes the template path unless the flag is set again.
                                if (fragment.act.screenData["log"] == true) {
                                    fragment.act.screenData["log"] = false
                                    includedItem.cueMap.visibility = View.GONE
                                    primaryButton.visibility = View.GONE
                                    secondaryButton.visibility = View.GONE
                                } else {
                                    // Outside log mode the buttons and cueMap stay interactive and
                                    // get their listeners; in log mode they are hidden instead.
                                    primaryButton.setOnClickListener(ClickDispatcher4(fragment, 17))
                                    secondaryButton.setOnClickListener(ClickActionListener(5, fragment, goalId))
                                    includedItem.cueMap.visibility = View.VISIBLE
                                    includedItem.cueMap.setOnClickListener(DispatchClickListener(fragment, 17))
                                    includedItem.timestamps.setOnClickListener(SwitchClickListener(fragment, 15))
                                }
                        }
                    }
                }
            }
            3 ->{
                val event = contentString as SingleUseEvent<Pair<Boolean, HashMap<String, Any?>>>
                // presenter and the event are both required to be non-null, while goalId may be
                // null and is passed through as is.
                val presenter = target as GoalFragmentPresenter
                val goalId = payload as String?
                event.getContentIfNotHandled()?.let { pair ->
                    if (pair.first && presenter.shouldShowResult) {
                        presenter.shouldShowResult = false
                        // The map in the pair's second value is converted by result7MapToObject
                        // before reaching the presenter.
                        presenter.showResult(goalId, result7MapToObject(pair.second))
                    }
                }
            }
            4->{
                val event = contentString as SingleUseEvent<Pair<Boolean, *>>
                val viewModel = target as FirestoreGoalsViewModel
                val goalId = payload as String
                // Only a true first value triggers the refetch; the second value is ignored.
                event.getContentIfNotHandled()?.let { pair -> if (pair.first) viewModel.fetchLatestGoalLogEntry(goalId, true) }
            }
            else->{
                // This bare cast throws unless the argument is a Long, and smart-casts
                // contentString to Long for the lines below.
                contentString as Long
                val fragment = target as GoalsRevampTimeFrequencyFragment
                val datePicker = payload as MaterialDatePicker<Long>
                // MaterialDatePicker reports a selection as midnight UTC in milliseconds, so
                // reading it in UTC keeps the chosen day; a zone west of UTC would otherwise read
                // the previous day.
                val tmpCal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply { timeInMillis = contentString }
                // Only year and day of year are copied, so onceStartCalendar keeps its existing
                // hour and minute, which then seed the time picker.
                with(fragment.onceStartCalendar) {
                    set(Calendar.YEAR, tmpCal.get(Calendar.YEAR))
                    set(Calendar.DAY_OF_YEAR, tmpCal.get(Calendar.DAY_OF_YEAR))
                }
                // The picker opens on the hour and minute held in onceStartCalendar, shown in
                // 12-hour format.
                val materialTimePicker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_12H)
                    .setHour(fragment.onceStartCalendar.get(Calendar.HOUR_OF_DAY))
                    .setMinute(fragment.onceStartCalendar.get(Calendar.MINUTE))
                    .setTitleText("Select time")
                    .build()
                // The time picker is shown on the date picker's parent fragment manager under a
                // fixed tag.
                materialTimePicker.show(datePicker.parentFragmentManager, "oneTimeTimePicker")
                // The positive-button listener receives the fragment and this picker so the chosen
                // time can be read after confirmation.
                materialTimePicker.addOnPositiveButtonClickListener(ViewClickListener(15, fragment, materialTimePicker))
            }
        }
    }
}
