/*
 * A single click listener whose integer type selects one of twelve behaviours, each reading
 * target1 and target2 as a fixed pair of types. The branches cover applying a coupon, deleting and
 * opening journal entries, hiding the keyboard, toggling detail text, highlighting a selected row,
 * deleting a goal, forwarding to adapter callbacks and handling audio play and pause. Most of the
 * work changes state on the fragment, activity, adapter or view model that was passed in, and
 * several branches log analytics events. Every branch ends with return.
 */
package app.callbacks2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.ui.binding2.AudioScreenBinding2
import app.ui.listeners2.GoalFragment
import app.ui.binding2.InputBarBinding
import app.ui.binding2.InputFormBinding
import app.ui.binding2.ScrollableLottieBinding
import app.ui.listeners2.ItemSelectionFragment
import templates.TimerFragment
import app.ui.callbacks.JournalEntryFragment
import app.ui.binding2.ItemInputBinding
import app.ui.listeners.JournalFilterFragment
import app.ui.callbacks.CourseFragment
import app.library.JournalTemplates
import goals.revamp.coroutines.removeGoalSuspend
import app.goals.adapter.GoalDateAdapter
import app.journal.thinking.JournalListAdapter
import app.analytics.AnalyticsHelper
import app.recommended.audio.AudioFragment
import inapp.nudge.display.ImageNudgeContent
import freefeature.FreeFeatureFragment
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The targets are untyped, and the unchecked as casts throw ClassCastException when a caller
 * passes a pair that does not match the type. Only types 8 and 9 cast target1 to a nullable type,
 * so only those accept a null target1.
 */
class MultiClickListener5(
    val type: Int,
    val target1: Any?,
    val target2: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any type outside 0 to 11 falls to the else branch, which reads the targets as a journal
        // list adapter and an entry.
        when (type) {
            0 -> {
                val binding = target1 as InputFormBinding
                val fragment = target2 as CouponFragment
                val couponTextEditView = binding.errorText
                // Blank text, whether empty or whitespace only, shows a toast. Otherwise the code
                // is trimmed and upper-cased with Locale.ENGLISH, so " save10 " is sent as
                // "SAVE10" whatever the device locale.
                if (!couponTextEditView.text.isNullOrBlank()) {
                    // A failure while hiding the keyboard is logged and does not stop the coupon
                    // from being applied. For example, requireContext throws when the fragment is
                    // not attached.
                    try {
                        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragment.inputBinding?.errorText?.windowToken, 0)
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                    }
                    fragment.couponState.isApplied = true
                    fragment.viewModel?.applyCoupon(couponTextEditView.text.toString().trim().uppercase(Locale.ENGLISH))
                } else {
                    Utils.showCustomToast(fragment.requireActivity(), "Please enter coupon code")
                }
                // The field is cleared in both cases, after its text has already been read for
                // applyCoupon.
                couponTextEditView.setText("")
                return
            }
            1 -> {
                val fragment = target1 as JournalFilterFragment
                val journal = target2 as JournalModel
                // The ?. calls skip these visual steps when the dialog is null or a view is
                // missing, but deleteEntry and the analytics event still run.
                fragment.dialog?.findViewById<QuicksandTextView>(R.id.delete)?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
                fragment.dialog?.findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
                fragment.filterViewModel().deleteEntry(journal)
                // The event's fields come from the journal passed in, not from the outcome of the
                // delete request issued just before.
                AnalyticsHelper.logEvent(
                    "journal_delete_popup_yes",
                    bundleOf(
                        "entry_id" to journal.id,
                        "user_entered_date" to journal.userEnteredDate,
                        "is_favourite" to journal.isFavourite,
                        "template" to JournalTemplates.toTemplateKey(journal.templateType),
                        "is_draft" to true
                    )
                )
                return
            }
            2 -> {
                val fragment = target1 as JournalEntryFragment
                val journal = target2 as JournalModel
                (fragment.requireActivity() as? JournalActivity)?.openEntry(journal.id, journal.templateType)
                // The edit event is logged even when the activity is not a JournalActivity,
                // because the as? cast only skips openEntry.
                AnalyticsHelper.logEvent(
                    "journal_edit_option_click",
                    bundleOf(
                        "template" to JournalTemplates.toTemplateKey(journal.templateType),
                        "entry_id" to journal.id,
                        "is_draft" to false
                    )
                )
                return
            }
            3 -> {
                val binding = target1 as InputBarBinding
                val fragment = target2 as CourseFragment
                val chatTextEditText = binding.input
                // The keyboard is hidden only while the input holds focus; otherwise the click has
                // no effect.
                if (chatTextEditText.hasFocus()) {
                    UiUtils.hideKeyboardFrom(fragment.requireActivity(), chatTextEditText)
                }
                return
            }
            4 -> {
                val contentView = target1 as ImageNudgeContent
                val rootView = target2 as FrameLayout
                contentView.updateControls(rootView, true)
                return
            }
            5 -> {
                val binding = target1 as ScrollableLottieBinding
                val fragment = target2 as FreeFeatureFragment
                val textTwo = binding.textTwo
                // Any visibility other than VISIBLE, including INVISIBLE, counts as collapsed. In
                // that case the click expands the text, and only expanding reports
                // onDetailsExpanded(1).
                if (textTwo.visibility == View.VISIBLE) {
                    textTwo.visibility = View.GONE
                    binding.textEight.text = fragment.getString(R.string.exp_more_details)
                } else {
                    textTwo.visibility = View.VISIBLE
                    binding.textEight.text = fragment.getString(R.string.exp_less_details)
                    FreeFeatureFragment.onDetailsExpanded(1)
                }
                return
            }
            6 -> {
                val fragment = target1 as ItemSelectionFragment
                val row = target2 as ItemInputBinding
                try {
                    // The previous row is reset first: background resource 0 clears its background
                    // and both texts turn grey. On the first selection selectedRow is null and
                    // this block is skipped.
                    fragment.selectedRow?.run {
                        rowLayout.setBackgroundResource(0)
                        primaryText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.app_grey))
                        secondaryText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.app_grey))
                    }
                    // The new row is stored before it is highlighted so that the next click can
                    // find it and reset it. The !! below cannot fail because a non-null row was
                    // just assigned.
                    fragment.selectedRow = row
                    fragment.selectedRow!!.run {
                        rowLayout.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.app_blue))
                        primaryText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.app_white))
                        secondaryText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.app_white))
                    }
                } catch (e: Exception) {
                    // An exception here is only logged, which can leave the old row reset while
                    // the new one is not fully highlighted.
                    LogHelper.e(fragment.logTag, "exception", e)
                }
                return
            }
            7 -> {
                val binding = target1 as GoalFragment
                val fragment = target2 as TimerFragment
                binding.contentView.visibility = View.VISIBLE
                // Each click flips the flag, so two clicks restore it, and refresh runs after the
                // flip.
                fragment.flag = !fragment.flag
                fragment.refresh()
                return
            }
            8 -> {
                val bundle = target1 as Bundle?
                val activity = target2 as AddNewGoalParentActivity
                // also writes is_deleted into the caller's own bundle before logging it. This
                // event is logged before the sign-in check, so it is logged even when nothing is
                // removed.
                AnalyticsHelper.logEvent("goals_delete", bundle?.also { it.putBoolean("is_deleted", true) })
                val viewModel = activity.sharedViewModel
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                // Removal needs both a signed-in user and a goal id. The two flags are set on the
                // calling thread before the removal is launched on ioDispatcher, inside
                // viewModelScope, which cancels it when the view model is cleared.
                if (userId != null) {
                    val goalId = viewModel.goal.goalId
                    if (goalId != null) {
                        viewModel.goal.notificationScheduled = false
                        viewModel.goal.isVisible = false
                        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                            removeGoalSuspend(viewModel, userId, goalId)
                        }
                    }
                }
                return
            }
            9 -> {
                val goalModel = target1 as FirestoreGoal?
                val builder = target2 as CountBadgeBuilder
                // The builder runs only when a goal was passed; a null goal makes the click do
                // nothing.
                goalModel?.let { builder.invoke(it) }
                return
            }
            10 -> {
                val adapter = target1 as GoalDateAdapter
                val dateModel = target2 as GoalDateObj
                // The listener always receives the clicked date paired with false.
                adapter.listener.invoke(Pair(dateModel, false))
                return
            }
            11 -> {
                val fragment = target1 as AudioFragment
                val binding = target2 as AudioScreenBinding2
                // A redo click rewinds the stored position before any state checks.
                if (fragment.isRedo) fragment.playbackPosition = 0L
                // Idle player without a usable connection: only refresh the offline state
                if (!fragment.isReleased && fragment.player?.isPlaying != true && (!ConnectionStatusReceiver.isConnected() || fragment.wasOffline)) {
                    // Example: not released, not playing, connected and wasOffline true gives
                    // setOfflineState(false) followed by setPlaybackState(false).
                    if (!ConnectionStatusReceiver.isConnected()) {
                        fragment.setOfflineState(true)
                    } else if (ConnectionStatusReceiver.isConnected()) {
                        fragment.setOfflineState(false)
                        fragment.setPlaybackState(false)
                    }
                } else {
                    // A local source always clears loading. A remote source clears loading and
                    // shows the controls only when goalAdded is true, otherwise isLoading stays
                    // true. updateControls(force = true) runs in every case of this branch.
                    if (fragment.isLoading && !fragment.isPlaying) {
                        fragment.setPlaybackState(false)
                        if (fragment.isLocal && fragment.isLoading) {
                            fragment.isLoading = false
                            binding.loadingView.visibility = View.GONE
                        } else if (!fragment.isLocal && fragment.isLoading && fragment.goalAdded) {
                            fragment.isLoading = false
                            binding.playbackControls.visibility = View.VISIBLE
                            binding.loadingView.visibility = View.GONE
                        }
                    }
                    fragment.updateControls(force = true)
                }
                // Logging runs after both branches, so isPlaying is read after the state changes
                // above. Playing with redo logs a redo click without action_source. Playing
                // without redo logs a play click. Not playing logs a pause click with
                // played_progress.
                run {
                    val bundle = Bundle()
                    val user = FirebaseSingleton.user
                    bundle.putString("course", user?.currentCourseName)
                    bundle.putString("activity_id", fragment.currentActivity().goalId)
                    bundle.putString("activity_name", fragment.currentActivity().title)
                    bundle.putString(
                        "type",
                        fragment.currentActivity().templateType.lowercase(Locale.ENGLISH)
                    )
                    bundle.putString("source", fragment.currentSource().source)
                    bundle.putBoolean("goal_added", fragment.goalAdded)
                    if (fragment.isPlaying) {
                        if (fragment.isRedo) {
                            AnalyticsHelper.logEvent("activity_redo_click", bundle)
                        } else {
                            bundle.putString("action_source", "screen")
                            AnalyticsHelper.logEvent("activity_play_click", bundle)
                        }
                    } else {
                        bundle.putString("action_source", "screen")
                        bundle.putString("played_progress", fragment.playedProgress)
                        AnalyticsHelper.logEvent("activity_pause_click", bundle)
                    }
                    // isRedo is cleared only after logging, so the next click neither counts as a
                    // redo nor rewinds the position.
                    fragment.isRedo = false
                }
                return
            }
            else -> {
                // The else branch hands the entry to the adapter's onItemClick callback.
                val adapter1 = target1 as JournalListAdapter
                val journal1 = target2 as JournalModel
                adapter1.onItemClick.invoke(journal1)
                return
            }
        }
    }
}
