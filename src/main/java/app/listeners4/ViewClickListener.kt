/*
 * One click listener serves many screens: it stores an integer kind plus two untyped references,
 * and onClick switches on kind, casts primary and secondary to the types that branch expects, then
 * logs analytics, toggles views, dismisses dialogs or hands off to a fragment or activity. The
 * caller must pair each kind constant from the companion with objects of the matching types,
 * because a mismatch only shows up as a ClassCastException when the view is clicked. Any kind
 * value not listed in the when, including unknown ones, falls through to the time-picker branch at
 * the end. Most branches read and change state owned by the fragment, activity or binding they
 * receive rather than by the listener.
 */
package app.listeners4

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.callbacks6.ImageAttachFragment
import app.callbacks6.JournalDetailFragment
import app.library.JournalTemplates
import app.raldanix.RaldaNixFragment
import app.ui.binding2.DetailBinding
import app.ui.binding2.HomeScreenBinding
import app.ui.binding2.InputBinding
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.ScrollableLottieBinding
import app.ui.listeners2.FeedbackFragment3
import app.ui.listeners2.GoalFragment
import app.ui.listeners2.ListFragment
import app.ui.listeners2.ListInputFragment
import app.ui.listeners2.NpsFragment
import app.ui.listeners2.ResultScreenFragment
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import app.country.binding.ListItem
import freefeature.FreeFeatureFragment
import app.ui.listeners2.GoalDataFragment
import monetization.MonetizationPrefs
import com.google.android.material.timepicker.MaterialTimePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandEditText

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * kind picks the branch in onClick; primary and secondary are held as Any? and their meaning
 * depends entirely on kind, so nothing checks them until they are cast.
 */
class ViewClickListener(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?
) : View.OnClickListener {

    /** Journal delete dialog: stores the dialog as primary and the fragment as secondary. */
    constructor(fragment: JournalDetailFragment, dialog: Dialog) : this(FRAGMENT_JOURNAL, dialog, fragment)

    /**
     * The clicked View is ignored; every branch works only from the references given at
     * construction.
     */
    override fun onClick(v: View?) {
        when (kind) {
            FRAGMENT_GOAL -> {
                // In this branch the dialog is primary and the ImageAttachFragment secondary; it
                // logs the same event as FRAGMENT_IMAGE but without a step number.
                val dialog = primary as android.app.Dialog
                val fragment = secondary as ImageAttachFragment
                AnalyticsHelper.logEvent(
                    "journal_image_remove_cancel",
                    Bundle().apply {
                        putString("template", fragment.state().template.value())
                        // entry_id is the stored entry's id only when editing an existing entry,
                        // and the placeholder fresh_entry otherwise.
                        putString(
                            "entry_id",
                            if (fragment.state().isEditing && fragment.state().entry != null) fragment.state().entry?.id else "fresh_entry"
                        )
                    }
                )
                dialog.dismiss()
            }
            FRAGMENT_DATE -> {
                val binding = primary as HomeScreenBinding
                val journal = secondary as JournalModel
                // buttonOne is cast to ConstraintLayout so the visibility helpers from Extensions
                // can be called on it.
                val buttonOne = binding.buttonOne as ConstraintLayout
                with(Extensions) {
                    // Toggles the menu: if it is visible it is hidden, otherwise it is shown.
                    if (buttonOne.isVisible) buttonOne.gone() else buttonOne.visible()
                }
                AnalyticsHelper.logEvent(
                    "journal_right_top_menu_click",
                    Bundle().apply {
                        putString("template", JournalTemplates.JournalTemplateType.toKey(journal.templateType))
                        putString("entry_id", journal.id)
                    }
                )
            }
            // Objects come from the secondary constructor, which puts the dialog first and the
            // fragment second.
            FRAGMENT_JOURNAL -> {
                val fragment = secondary as JournalDetailFragment
                val dialog = primary as android.app.Dialog
                val journal = fragment.viewModel.currentEntry
                // With no current entry nothing is logged, but the dialog is still dismissed.
                if (journal != null) {
                    AnalyticsHelper.logEvent(
                        "journal_delete_popup_no",
                        Bundle().apply {
                            putString("entry_id", journal.id)
                            putLong("user_entered_date", journal.userEnteredDate)
                            putBoolean("is_favourite", journal.isFavourite)
                            putString("template", JournalTemplates.JournalTemplateType.toKey(journal.templateType))
                            putBoolean("is_draft", false)
                        }
                    )
                }
                dialog.dismiss()
            }
            FRAGMENT_IMAGE -> {
                val dialog = primary as android.app.Dialog
                val fragment = secondary as ImageAttachFragment
                AnalyticsHelper.logEvent(
                    "journal_image_remove_cancel",
                    Bundle().apply {
                        putString("template", fragment.state().template.value())
                        // step is reported one-based, so stepIndex 0 is logged as step 1.
                        putInt("step", fragment.stepIndex + 1)
                        putString(
                            "entry_id",
                            if (fragment.state().isEditing && fragment.state().entry != null) fragment.state().entry?.id else "fresh_entry"
                        )
                    }
                )
                dialog.dismiss()
            }
            FRAGMENT_RECENT -> {
                val vh = primary as NotV4RecentActivity.RecentItemsAdapter
                val item = secondary as NotV4RecentModel
                // Passes the model straight to the adapter's onItemClick callback; nothing else
                // happens in this branch.
                vh.onItemClick.invoke(item)
            }
            FRAGMENT_MODEL -> {
                val fragment = secondary as RaldaNixFragment
                // A null model returns before any logging or callback.
                val item = primary as RaldaNixModel? ?: return
                try {
                    // The post counts as read when the signed-in user's postsRead list holds an
                    // entry with this post id; with no user the list is empty, so it is unread.
                    val isRead = (FirebaseSingleton.user?.postsRead ?: emptyList()).any { it.postId == item.id }
                    AnalyticsHelper.logEvent(
                        "cm_post_detail",
                        Bundle().apply {
                            putString("course", FirebaseSingleton.user?.currentCourseName)
                            putString("post_id", item.id)
                            putString("post_type", item.post_type)
                            // When fields hold both a title and a short_desc entry, the one later
                            // in the list sets post_name.
                            item.fields.forEach {
                                if (it.data_title == "title") {
                                    putString("post_name", it.value as? String ?: "")
                                } else if (it.data_title == "short_desc") {
                                    putString("post_name", it.value as? String ?: "")
                                }
                            }
                            putString("post_course", item.programme)
                            putString("status", if (isRead) "read" else "unread")
                            putString("source", "resource_lib_list_view")
                        }
                    )
                    fragment.onPostClick.invoke(item, isRead)
                    // unreadCount drops only for a post that was unread before this click, and
                    // only after the callback returned.
                    if (!isRead) fragment.unreadCount--
                } catch (e: Exception) {
                    // Any exception from logging or the callback is logged under the fragment's
                    // TAG and not rethrown; if the callback threw, unreadCount is left unchanged.
                    LogHelper.e(fragment.TAG, e)
                }
            }
            FRAGMENT_LIB -> {
                val binding = primary as DetailBinding
                val fragment = secondary as LibraryShortCourseDetailFragment
                // The same bundle goes with both the see-more and see-less events.
                val bundle = Bundle()
                bundle.putString("torleLor", fragment.mcMetadata.name)
                bundle.putString("torleLor_chip", fragment.chipName)
                bundle.putInt("torleLor_position_in_list", fragment.positionInList)
                bundle.putInt("torleLor_progress", fragment.progress)
                bundle.putBoolean("paid_torleLor", fragment.isPaid)
                bundle.putBoolean("isTopicalCourse", false)

                // The current visibility of contentView decides the direction: visible means
                // collapse, anything else means expand.
                if (binding.contentView.visibility == View.VISIBLE) {
                    AnalyticsHelper.logEvent("lib_course_inside_see_less", bundle)
                    // The CTA text changes only when libraryContent has the key; its value is cast
                    // to String.
                    fragment.mcMetadata.libraryContent?.get("libraryCtaMore")?.let { binding.ctaText.text = it as String }
                    binding.contentView.visibility = View.GONE
                    // The arrow rotates from 180 to 0 degrees on collapse and from 0 to 180 on
                    // expand, so repeated clicks alternate.
                    binding.arrowIcon.startAnimation(Utils.rotateBy180(180F, 0F))
                } else {
                    AnalyticsHelper.logEvent("lib_course_inside_see_more", bundle)
                    fragment.mcMetadata.libraryContent?.get("libraryCtaLess")?.let { binding.ctaText.text = it as String }
                    binding.contentView.visibility = View.VISIBLE
                    binding.arrowIcon.startAnimation(Utils.rotateBy180(0F, 180F))
                }
            }
            FRAGMENT_ROTATION -> {
                val binding = primary as ScrollableLottieBinding
                val fragment = secondary as FreeFeatureFragment
                // Same toggle pattern as above: textFour's visibility decides whether to show the
                // view-more or view-less label.
                if (binding.textFour.visibility == View.VISIBLE) {
                    binding.textFour.visibility = View.GONE
                    binding.textTen.text = fragment.getString(R.string.view_more)
                } else {
                    binding.textFour.visibility = View.VISIBLE
                    binding.textTen.text = fragment.getString(R.string.view_less)
                    // updateSystemBars(3) is called only when the text is expanded.
                    fragment.updateSystemBars(3)
                }
            }
            FRAGMENT_SCROLL -> {
                val activity = primary as TorleLorActivity
                val binding = secondary as MainScreenBinding
                // The paywall opens only when no subscription is active and the activity's
                // showMonetization flag is set; otherwise the screen is set up directly.
                if (!SubscriptionPersistence.subscriptionEnabled && activity.showMonetization) {
                    val isCampaign = MonetizationPrefs.preferences.getBoolean("campaign_active", false)
                    val intent = if (isCampaign) {
                        Intent(activity, MiniMonetizationActivity::class.java)
                    } else {
                        Intent(activity, MiniMonetizationActivity::class.java)
                    }.apply {
                        putExtra("source", "mini_course_activity")
                        putExtra("campaign_id", activity.campaignId)
                    }
                    // The intent carries the source and the activity's campaignId, and starts
                    // through the activity's monetizationLauncher so the result returns to that
                    // activity.
                    activity.monetizationLauncher.launch(intent)
                } else {
                    // setupScreen runs first, then the scroll view is hidden and icon6 shown.
                    activity.setupScreen()
                    binding.scrollView.visibility = View.GONE
                    binding.icon6.visibility = View.VISIBLE
                }
            }
            FRAGMENT_CUSTOM -> {
                // The rating is read from the IntRef at click time, so a value set after the
                // listener was built is used; -1 means no rating, and then the click does nothing.
                val item = primary as Ref.IntRef
                val fragment = secondary as NpsFragment
                if (item.element != -1) {
                    val act = fragment.activity as TemplateActivity
                    // The save runs only when the view model exists and courseKey is not blank; it
                    // is launched in viewModelScope, so onRatingSubmitted is called without
                    // waiting for it to finish.
                    act.templateActivityViewModel?.also { viewModel ->
                        act.courseKey()?.takeIf { it.isNotBlank() }?.also { courseKey ->
                            viewModel.viewModelScope.launch {
                                viewModel.saveTemplate(item.element, courseKey)
                            }
                        }
                    }
                    (fragment.activity as TemplateActivity).onRatingSubmitted()

                    AnalyticsHelper.logEvent(
                        "self_care_nps_submit",
                        Bundle().apply {
                            putString("course", FirebaseSingleton.user?.currentCourseName)
                            putString("type", "activity")
                            putInt("rating", item.element)
                        }
                    )
                }
            }
            FRAGMENT_VIEW -> {
                val fragment = primary as GoalFragment
                // The ObjectRef is read at click time, so the latest value stored in it is the one
                // saved.
                val result = secondary as Ref.ObjectRef<Any>
                (fragment.activity as TemplateActivity).currentGoal()?.let {
                    // The result is stored under result_5 only when there is a current goal; the
                    // Firebase update and page change happen either way.
                    it.data["result_5"] = result.element
                }
                FirebaseSingleton.updateUserOnFirebase()
                val act = fragment.requireActivity()
                (act as? TemplateActivity)?.setPage(0)
                (fragment.activity as CustomActivity).refreshUi()
            }
            FRAGMENT_ACTIVITY -> {
                val fragment = primary as ListInputFragment
                val act = secondary as TemplateActivity
                // When the activity was opened with a source extra and the fragment is on its
                // first page, back is handled by the activity's handleBack with isBackHandled set;
                // otherwise the normal back dispatcher runs.
                if ((fragment.activity as TemplateActivity).intent.hasExtra("source") && fragment.pageIndex == 0) {
                    (fragment.activity as TemplateActivity).isBackHandled = true
                    (fragment.activity as TemplateActivity).handleBack()
                } else {
                    act.onBackPressedDispatcher.onBackPressed()
                }
            }
            FRAGMENT_TEXT -> {
                val binding = primary as InputBinding
                val fragment = secondary as FeedbackFragment3
                val inputField = binding.inputField as QuicksandEditText
                val text = inputField.text.toString()
                // An empty field shows a toast and keeps the focus state unchanged;
                // whitespace-only text is not empty and is sent.
                if (text.isEmpty()) {
                    Utils.showCustomToast(fragment.activity, "Enter Text")
                } else {
                    // The field is cleared before the text is sent, using the value already copied
                    // into text.
                    inputField.setText("")
                    fragment.sendMessage(text)
                }
            }
            FRAGMENT_MOOD -> {
                val fragment = primary as ListFragment
                val item = secondary as ListItem
                fragment.onItemSelected(item)
            }
            FRAGMENT_RESULT -> {
                val fragment = primary as GoalDataFragment
                val data = secondary as ScreenResult16Model
                val activity = fragment.templateActivity
                // Both screenData entries are set before the replace, so ResultScreenFragment can
                // read the data and the log flag when it starts.
                activity.screenData["data"] = data
                activity.screenData["log"] = true
                activity.replaceFragment(ResultScreenFragment())
            }
            else -> {
                // Reached by every kind value not matched above; the picker supplies the chosen
                // hour and minute.
                val fragment = primary as GoalsRevampTimeFrequencyFragment
                val calendarValue = secondary as MaterialTimePicker
                // Only hour and minute are overwritten, so the date already in onceStartCalendar
                // is kept.
                fragment.onceStartCalendar.set(Calendar.HOUR_OF_DAY, calendarValue.hour)
                fragment.onceStartCalendar.set(Calendar.MINUTE, calendarValue.minute)
                // Millis are cut to whole seconds and turned into a local time with the fragment's
                // zoneOffset, not the calendar's time zone; a pick of 14:05 shows as something
                // like 12 Mar 2024, 02:05 PM.
                fragment.binding.textFifteen.text = fragment.onceStartCalendar.run {
                    LocalDateTime.ofEpochSecond(
                        timeInMillis / 1000, 0, fragment.zoneOffset
                    ).format(DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a").withLocale(Locale.ENGLISH))
                }

                AnalyticsHelper.logEvent(
                    "goals_setting_time_added",
                    Bundle().apply {
                        putString("source", "goals_setting_screen2")
                        putString("frequency_time_before", fragment.frequencyTimeBefore)
                        putString(
                            "frequency_time_after",
                            fragment.onceStartCalendar.run {
                                LocalDateTime.ofEpochSecond(
                                    timeInMillis / 1000, 0, fragment.zoneOffset
                                ).format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                            }
                        )
                        putString("type", fragment.viewModel.mapFrequency(fragment.activityType))
                    }
                )

                AnalyticsHelper.logEvent(
                    "goals_setting_start_date_added",
                    Bundle().apply {
                        putString("source", "goals_setting_screen2")
                        putString(
                            "frequency_start_date",
                            fragment.onceStartCalendar.run {
                                // The start date is formatted as ISO-8601 with milliseconds and
                                // the offset, ending in a form such as +05:30, or Z when the
                                // offset is zero.
                                LocalDateTime.ofEpochSecond(
                                    timeInMillis / 1000, 0, fragment.zoneOffset
                                ).atOffset(fragment.zoneOffset)
                                    .format(
                                        DateTimeFormatter
                                            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                            .withLocale(Locale.ENGLISH)
                                    )
                            }
                        )
                        putString("type", fragment.viewModel.mapFrequency(fragment.activityType))
                    }
                )
                // Cleared after both events, so a later pick logs a null before-value unless
                // frequencyTimeBefore is set again.
                fragment.frequencyTimeBefore = null
            }
        }
    }

    /**
     * The fifteen kind codes are distinct and cover 0 to 14 with no gaps; none of them reaches the
     * else branch in onClick.
     */
    companion object {
        internal const val FRAGMENT_VIEW = 10
        internal const val FRAGMENT_LIB = 6
        internal const val FRAGMENT_MOOD = 13
        internal const val FRAGMENT_GOAL = 0
        internal const val FRAGMENT_RECENT = 4
        internal const val FRAGMENT_TEXT = 12
        internal const val FRAGMENT_DATE = 1
        internal const val FRAGMENT_SCROLL = 8
        internal const val FRAGMENT_RESULT = 14
        internal const val FRAGMENT_CUSTOM = 9
        internal const val FRAGMENT_IMAGE = 3
        internal const val FRAGMENT_MODEL = 5
        internal const val FRAGMENT_ROTATION = 7
        internal const val FRAGMENT_JOURNAL = 2
        internal const val FRAGMENT_ACTIVITY = 11
    }
}
