/*
 * Each click is routed by the integer kind to one of ten handlers, and owner and extra are cast to
 * the objects that handler uses. The branches cover journal delete cancel, library post opening,
 * mini-course resume, rating submission, a motion-layout toggle, a page counter, screen exits and
 * writing result data into activity extras. Many branches log an analytics event, mostly with the
 * current user's course read from FirebaseSingleton, and then navigate or call back. Any kind
 * above 8 falls to the last branch, which opens the feedback fragment.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.viewModelScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N24ScreenFragment
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.model.ScreenResult22Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandEditText

import app.analytics.AnalyticsHelper
import app.ui.binding2.AudioScreenBinding
import app.ui.binding2.ConstraintGridBinding
import app.helpers.BundleHelper
import app.library.JournalTemplates
import app.library.adapter.LibraryAdapter
import app.ui.listeners2.CountdownFragment
import app.ui.listeners2.FeedbackFragment4
import app.ui.listeners2.ReminderFragment
import app.ui.listeners2.TemplateInputFragment
import torlelor.TorleLorHolder

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * Click listener that runs one of several handlers chosen by [kind];
 * [owner] and [extra] carry the objects the chosen handler works on.
 */
class SwitchingClickListener(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 cancels the delete. The event is logged only when an entry is selected,
                // and the dialog is dismissed in every case.
                val fragment = owner as JournalEntryFragment
                val dialog = extra as Dialog
                val entry = fragment.viewModel.selectedEntry
                if (entry != null) {
                    AnalyticsHelper.logEvent("journal_delete_popup_no", Bundle().apply {
                        putString("entry_id", entry.id)
                        putLong("user_entered_date", entry.userEnteredDate)
                        putBoolean("is_favourite", entry.isFavourite)
                        BundleHelper.putTemplateType(entry, JournalTemplates.Companion, this, "template")
                        putBoolean("is_draft", false)
                    })
                }
                dialog.dismiss()
            }
            1 -> {
                // A null post does nothing. Otherwise the post's read state is worked out once and
                // used in both the event and the adapter callback.
                val model = owner as RaldaNixModel?
                val adapter = extra as LibraryAdapter
                if (model != null) {
                    // A post counts as read when the user's postsRead holds its id. With no user
                    // the list is empty, so the post is unread.
                    val read = (FirebaseSingleton.user?.postsRead ?: emptyList()).any { it.postId == model.id }
                    AnalyticsHelper.logEvent("cm_post_detail", Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("post_id", model.id)
                        putString("post_type", model.post_type)
                        // Both "title" and "short_desc" write post_name, so whichever appears
                        // later in fields sets the logged name.
                        for (field in model.fields) {
                            if (field.data_title == "title") {
                                putString("post_name", field.value as? String ?: "")
                            } else if (field.data_title == "short_desc") {
                                putString("post_name", field.value as? String ?: "")
                            }
                        }
                        putString("post_course", model.programme)
                        val statusText = if (read) "read" else "unread"
                        putString("status", statusText)
                        putString("source", "lib_main_screen")
                    })
                    adapter.callback.invoke(model, read)
                }
            }
            2 -> {
                // The event is logged before the activity result launch.
                val model = owner as TorleLor
                val activity = extra as AllMiniCoursesActivity
                val bundle = Bundle()
                bundle.putString("torleLor", model.domain)
                bundle.putString("version", FirebaseSingleton.user?.version)
                bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                AnalyticsHelper.logEvent("all_mini_courses_continue_card_click", bundle)
                val key = "mccourse"
                val intent = Intent(
                    activity, TorleLorActivity::class.java
                ).putExtra(
                    key, model.domain!!
                ).putExtra(
                    "source", "mc_listing_page"
                ).putExtra("status", "resume")
                activity.activityResultLauncher.launch(intent)
            }
            3 -> {
                val holder = owner as Ref.IntRef
                val activity = extra as TorleLorActivity
                // A rating of -1 skips the submit, the sheet hiding and the event.
                val rating = holder.element
                if (rating != -1) {
                    val domain = activity.torleLorDomain
                    val viewModel = activity.torleLorViewModel
                    if (viewModel != null) {
                        // The submit is launched in the view model's scope and not awaited. The
                        // sheet hides and the event is logged right away, and the work is tied to
                        // the view model's life.
                        viewModel.viewModelScope.launch {
                            viewModel.submitRating(rating, domain)
                        }
                    }
                    val sheetBinding = activity.bottomSheetBinding
                    if (sheetBinding != null) {
                        BottomSheetBehavior.from(
                            sheetBinding.container
                        ).state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    AnalyticsHelper.logEvent("self_care_nps_submit", Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("type", "foundation_course")
                        putInt("rating", rating)
                    })
                }
            }
            4 -> {
                val binding = owner as AudioScreenBinding
                val fragment = extra as N14AScreenFragment
                val motionLayout = binding.motionLayout
                // At full progress (1f) the layout goes back to its start and the countdown timer
                // restarts. Any other progress moves it to the end without touching the timer.
                if (motionLayout.progress == 1f) {
                    motionLayout.transitionToStart()
                    fragment.countDownTimer?.start()
                } else motionLayout.transitionToEnd()
            }
            5 -> {
                val fragment = owner as N24ScreenFragment
                val holder = extra as Ref.IntRef
                // The index is incremented before the check. The total is holder.element times the
                // item count, using 1 when items is null.
                val currentIdx = ++fragment.currentIndex
                val maxLength = holder.element * (fragment.items?.size ?: 1)
                // For example, with element 2 and 3 items the total is 6. From index 4 the next
                // click gives 5 and shows "6/6". The click after that gives 6, which resets the
                // index to 0, shows "1/6" and deactivates the presenter.
                if (currentIdx < maxLength) {
                    fragment.binding?.counterText?.text = "${fragment.currentIndex + 1}/${holder.element * (fragment.items?.size ?: 1)}"
                    fragment.binding?.pageViewOne?.setCurrentItem(fragment.currentIndex)
                    fragment.binding?.pageViewTwo?.setCurrentItem(fragment.currentIndex)
                } else {
                    fragment.currentIndex = 0
                    fragment.binding?.counterText?.text = "${fragment.currentIndex + 1}/${holder.element * (fragment.items?.size ?: 1)}"
                    fragment.presenter?.setActive(false)
                }
            }
            6 -> {
                val activity = owner as TemplateActivity
                val fragment = extra as CountdownFragment
                // Only a launch whose source extra matches "goals" takes this path; other launches
                // close the screen through the fragment's activity.
                if (activity.intent.hasExtra("source") && BundleHelper.hasStringExtra(activity, "source", "goals")) {
                    val idArray = arrayOf("ECJLIrYORnJIkN64wcxd", "ka4k1FsLAWA6nRVUofMq")
                    // A null current goal gives a null id that matches neither listed id, so the
                    // default screen is shown.
                    val contains = activity.currentGoal()?.goalId in idArray
                    if (contains) activity.startGoalsFlow() else activity.showDefaultScreen()
                } else {
                    (fragment.activity as CustomActivity).closeScreen()
                }
            }
            7 -> {
                val binding = owner as ConstraintGridBinding
                val fragment = extra as TemplateInputFragment
                val editText = binding.imageView as QuicksandEditText
                val text = editText.text.toString()
                // Empty input shows a toast and keeps the field; non-empty text clears the field
                // before being handed to the fragment.
                if (text.length == 0) {
                    Utils.showCustomToast(fragment.activity, "Enter Text")
                } else {
                    editText.setText("")
                    fragment.onTextSubmitted(text)
                }
            }
            8 -> {
                val fragment = owner as ReminderFragment
                val userList = extra as ArrayList<*>
                val extras = (fragment.activity as TemplateActivity).templateData
                // One result model, timestamped with Utils.getTimeInSeconds(), is stored under two
                // keys, and the raw list under a third, all before the screen closes.
                val model = ScreenResult22Model(Utils.getTimeInSeconds(), userList)
                extras.put("s82_user_model", model)
                extras.put("result_22", model)
                extras.put("s82_user_list", userList)
                (fragment.activity as CustomActivity).closeScreen()
            }
            else -> {
                val holder = owner as TorleLorHolder
                val arg = extra as GratitudeLetterModel
                val activity = holder.activity
                val extras = activity.extras
                // The letter and the log flag are written into the activity's extras before
                // FeedbackFragment4 is opened.
                extras.put("goalData", arg)
                extras.put("log", true)
                activity.openFragment(
                    FeedbackFragment4()
                )
            }
        }
    }
}
