/*
 * Packs many unrelated UI click actions into one no-argument function object: an integer kind
 * picks the branch, and two untyped slots carry that branch's inputs. Each branch casts first and
 * second to the types it needs, so the caller must pair every kind with matching arguments. The
 * secondary constructor fixes kind 7, which has no branch of its own and lands in the else branch.
 */
package app.ui.actions

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import app.callbacks2.SwitchClickListener
import app.dashboard2.SuggestedActivityViewModel
import app.journal.ui.DelegatingAction
import app.journal.ui.ImagePickLambda
import app.journal.viewmodel.JournalEntryViewModel
import app.ui.binding2.CardHeaderBinding
import app.ui.listeners2.DatePickerThenTimeListener
import app.ui.listeners2.TimeSetListener5
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import auth.otp.OtpSmsRetriever as OtpUiState
import app.dispatch4.MultiTaskRunnable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Casts happen only in invoke, so a wrong kind and argument pairing is accepted at construction
 * and fails later with a ClassCastException.
 */
class DialogActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {

    /**
     * The arguments swap places: onClick becomes first and debouncedClick becomes second, which is
     * the order the else branch reads them in.
     */
    constructor(debouncedClick: (DelegatingAction) -> Unit, onClick: () -> Unit) : this(7, onClick, debouncedClick)

    override fun invoke() {
        when (kind) {
            // The optional callback runs before the full-screen dialog state flips to true; a null
            // callback is skipped and the dialog is still shown.
            0 -> {
                val showFullScreenDialog = second as MutableState<Boolean>
                (first as (() -> Unit)?)?.invoke()
                showFullScreenDialog.value = true
            }
            // Drops focus without forcing it, then tells the view model the date editor is
            // opening.
            1 -> {
                (first as FocusManager).clearFocus(false)
                (second as JournalEntryViewModel).onDateChangeOpen(true)
            }
            // The first callback always runs before the image picker is launched.
            2 -> {
                (first as () -> Unit).invoke()
                (second as ImagePickLambda).invoke()
            }
            // Hides the coachmark: the state is set to false, the compose view is hidden when a
            // binding exists, and the event is tracked only if coachmarkTarget is non-null when
            // checked after dismissCoachmark.
            3 -> {
                val suggestedActivityDetailsActivity = first as SuggestedActivityDetailsActivity
                (second as MutableState<Boolean>).value = false
                val activityBinding = suggestedActivityDetailsActivity.binding
                if (activityBinding != null) {
                    (activityBinding.composeView as ComposeView).visibility = View.GONE
                }
                suggestedActivityDetailsActivity.dismissCoachmark()
                if (suggestedActivityDetailsActivity.coachmarkTarget != null) {
                    SuggestedActivityViewModel.trackEvent("coachmark_shown")
                }
            }
            4 -> {
                val n8BScreenFragment = first as N8BScreenFragment
                val n8bactivityScreenBinding =
                    n8BScreenFragment.binding
                // Without a binding the whole branch does nothing, not even the picker setup.
                if (n8bactivityScreenBinding != null) {
                    // Restore the previously saved date, if any
                    val value =
                        n8BScreenFragment.getViewModel()
                            .getScreenData("global_data", "global_data_id")?.get("date") as? Long
                    // A saved date becomes the selected date and the label, e.g. day 5 gives "5",
                    // then getOrdinalSuffix(5), a space and the month and time in "MMM, hh:mm a".
                    if (value != null) {
                        n8BScreenFragment.selectedDate = Calendar.getInstance().apply {
                            timeInMillis = value.toLong()
                        }
                        val day = n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
                        val viewModel = n8BScreenFragment.getViewModel()
                        val day2 = n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
                        n8BScreenFragment.userInput =
                            day.toString() + viewModel.multiTypeHolder.getOrdinalSuffix(day2) + " " + n8BScreenFragment.getViewModel().multiTypeHolder.formatDate(
                                n8BScreenFragment.selectedDate.timeInMillis,
                                "MMM, hh:mm a"
                            )
                    }
                    // A null map, a missing key or a null value all count as false.
                    val hashMap: HashMap<String, Any?>? =
                        second as HashMap<String, Any?>?
                    val editTime = (hashMap?.get("edit_time") as Boolean?) == true
                    val showTime = (hashMap?.get("show_time") as Boolean?) == true
                    val imageViewEdit = n8bactivityScreenBinding.editButton
                    val tvTime = n8bactivityScreenBinding.selectedTimeText
                    val layoutTime = n8bactivityScreenBinding.container
                    // 0 is View.VISIBLE; INVISIBLE hides the edit icon but keeps its space in the
                    // layout.
                    if (showTime) {
                        Extensions.visible(layoutTime)
                        tvTime.visibility = if (showTime) 0 else View.GONE
                        imageViewEdit.visibility = if (editTime) 0 else View.INVISIBLE
                    } else {
                        Extensions.gone(layoutTime)
                    }
                    // Builds the same label from selectedDate using the fragment's zone offset and
                    // English month names; dividing by 1000 drops milliseconds, e.g. 1700000000123
                    // becomes 1700000000 seconds.
                    if (n8BScreenFragment.userInput == null) {
                        val day3 = n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
                        val viewModel2 = n8BScreenFragment.getViewModel()
                        val day4 = n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
                        n8BScreenFragment.userInput =
                            day3.toString() + viewModel2.multiTypeHolder.getOrdinalSuffix(day4) + " " + LocalDateTime.ofEpochSecond(
                                n8BScreenFragment.selectedDate.timeInMillis / 1000,
                                0,
                                n8BScreenFragment.zoneOffset
                            ).format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(
                                Locale.ENGLISH))
                    }
                    tvTime.text = n8BScreenFragment.userInput
                    // The date picker opens the time picker once a date is chosen
                    val timePickerDialog = TimePickerDialog(
                        n8BScreenFragment.activity,
                        TimeSetListener5(
                            n8BScreenFragment,
                            n8bactivityScreenBinding
                        ),
                        n8BScreenFragment.selectedDate.get(Calendar.HOUR_OF_DAY),
                        n8BScreenFragment.selectedDate.get(Calendar.MINUTE),
                        false
                    )
                    timePickerDialog.setTitle("Pick time")
                    val datePickerDialog2 = DatePickerDialog(
                        n8BScreenFragment.requireActivity(),
                        DatePickerThenTimeListener(
                            n8BScreenFragment,
                            timePickerDialog
                        ),
                        n8BScreenFragment.selectedDate.get(Calendar.YEAR),
                        n8BScreenFragment.selectedDate.get(Calendar.MONTH),
                        n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
                    )
                    // Scaled by 1000 to the milliseconds DatePicker expects, so days after today
                    // cannot be chosen.
                    datePickerDialog2.datePicker.maxDate = Utils.getTodayTimeInSeconds() * 1000
                    // Tapping edit opens only the date picker; the time picker is reached through
                    // the date listener.
                    imageViewEdit.setOnClickListener(
                        SwitchClickListener(
                            datePickerDialog2,
                            17
                        )
                    )
                }
            }
            // Posting defers the work to the view's message queue, so MultiTaskRunnable runs after
            // the current frame's work instead of right away.
            5 -> ((first as CardHeaderBinding).detailsText.post(
                MultiTaskRunnable(
                    7,
                    first as CardHeaderBinding,
                    second as Ref.ObjectRef<*>
                )
            ))
            6 -> {
                val otpUiState = second as OtpUiState
                // Unregistering may throw; the error is logged under the receiver's tag and not
                // rethrown.
                runCatching {
                    otpUiState.unregisterReceiver()
                }.onFailure {
                    LogHelper.e(otpUiState.logTag, it)
                }
            }
            else -> (second as (DelegatingAction) -> Unit)(
                DelegatingAction(first as () -> Unit, 6)
            )
        }
    }
}
