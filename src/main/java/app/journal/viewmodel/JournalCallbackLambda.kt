/*
 * Routes one callback argument to one of three handlers, reusing the three constructor slots with
 * a different meaning in each branch. Upload progress rewrites an image entry in the view model's
 * list for that screen. A provider card click builds a navigation bundle and an analytics bundle,
 * starts booking and closes the sheet. A consumed event attaches a click listener to an action
 * button. Every cast of the argument and the slots is unchecked, so a caller must pair hofId with
 * matching types or a ClassCastException is thrown at the first cast.
 */
package app.journal.viewmodel

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.dashboard.DashboardVideoBookingDropOffBottomSheet
import app.dashboard.VideoBookingDropOffBinding
import app.journal.JournalScreen
import app.journal.UploadStatus
import app.listeners5.TeleRedirectType
import app.ui.SharedClickListener
import app.ui.listeners2.ActivityBackFragment2
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandButton

// Shared callback selected by hofId: 0 upload progress, 1 provider card click, otherwise goal result event.
class JournalCallbackLambda(
    val hofOwner: Any,
    val hofCreator: Any?,
    val hofRaw: Any?,
    val hofId: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (hofId) {
            0 -> {
                val snapshot = it as UploadTask.TaskSnapshot
                val transferred = snapshot.bytesTransferred
                val total = snapshot.totalByteCount
                val viewModel = hofOwner as JournalEntryViewModel
                val imageId = hofCreator as String
                val screen = hofRaw as JournalScreen
                // Progress is applied only while the (imageId, screen) pair is still a key in
                // uploadTasks, so a callback arriving after that key is removed changes nothing.
                if (viewModel.uploadTasks.containsKey(Pair(imageId, screen))) {
                    // Fraction of bytes sent: 512 of 2048 gives 0.25. With a total of 0, float
                    // division yields NaN or Infinity instead of throwing.
                    val progress = transferred.toFloat() / total.toFloat()
                    val list = viewModel.imageListFor(screen)
                    val idx = list.indexOfFirst { it1 -> it1.id == imageId }
                    if (idx != -1) {
                        // The slot is assigned a copy rather than mutated in place. An image id
                        // missing from the screen's list is skipped silently.
                        list[idx] = list[idx].copy(progress = progress, status = UploadStatus.IN_PROGRESS)
                    }
                }
            }
            1 -> {
                val isPsychiatrist = it as Boolean
                val owner = hofOwner as DashboardVideoBookingDropOffBottomSheet
                val binding = hofCreator as VideoBookingDropOffBinding
                val booking = hofRaw as Pair<*, *>
                // Any providerType other than therapist or psychiatrist, couples included, falls
                // to the couples profile redirect.
                val bundle = Bundle().apply {
                    putString("uuid", owner.provider.uuid)
                    putSerializable("telecommuncation_redirect",
                        when (owner.provider.providerType) {
                            "therapist" -> TeleRedirectType.PROFILE
                            "psychiatrist" -> TeleRedirectType.PROFILE_PSYCHIATRIST
                            else -> TeleRedirectType.PROFILE_COUPLES_THERAPIST
                        })
                    putBoolean("is_prevent_recording", true)
                }
                // If viewModel is null the navigation request is skipped, but the analytics,
                // booking and dismiss steps below still run.
                owner.viewModel?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_TELE, bundle))
                val params = Bundle().apply {
                    // The flow fallback runs the other way: a type matching neither
                    // couplestherapist nor therapist is reported as psychiatry.
                    putString("flow", when (owner.provider.providerType) {
                        "couplestherapist" -> "couples"
                        "therapist" -> "therapy"
                        else -> "psychiatry"
                    })
                    // Only psychiatrist uses the psychiatrist keys. Therapist, couples and any
                    // other type log under therapist_name and therapist_uuid.
                    if (owner.provider.providerType == "psychiatrist") {
                        putString("psychiatrist_name", owner.provider.firstName + " " + owner.provider.lastName)
                        putString("psychiatrist_uuid", owner.provider.uuid)
                    } else {
                        putString("therapist_name", owner.provider.firstName + " " + owner.provider.lastName)
                        putString("therapist_uuid", owner.provider.uuid)
                    }
                    // A true argument marks the click as in_app_testimonial, and false marks it as
                    // the video fallback.
                    putString("source", if (isPsychiatrist) "in_app_testimonial" else "in_app_video_testimonial_fallback")
                    putString("domain", FirebaseSingleton.user?.currentCourseName)
                    putString("platform", "android_app")
                    // Both slot strings come straight from the booking pair and may be null.
                    putString("next_available_slot_shown", booking.first as String?)
                    putString("next_available_slot_shown_local", booking.second as String?)
                    putBoolean("provider_inhouse", owner.provider.isInHouse)
                }
                AnalyticsHelper.logEvent("therapy_psychiatry_profile_card_click", params)
                // The position is one-based. If the first fully visible goal is index 2, it
                // reports 3. A missing or non-linear layout manager gives 0 + 1 = 1. When nothing
                // is fully visible, RecyclerView's -1 gives 0.
                val position = (((binding.root as ConstraintLayout).findViewById<RecyclerView>(R.id.dailyGoalsRV).layoutManager as? LinearLayoutManager)
                    ?.findFirstCompletelyVisibleItemPosition() ?: 0) + 1
                owner.onBookingClick(owner.provider, position)
                // Dismissal is the last step, after navigation, logging and booking have all read
                // the sheet's provider.
                owner.dismiss()
            }
            else -> {
                val event = it as SingleUseEvent<*>
                // The listener is installed only when contentIfNotHandled returns non-null
                // content. Content that is not a Pair fails this cast.
                val captured = event.contentIfNotHandled as Pair<*, *>?
                val owner = hofOwner as ActivityBackFragment2
                val creator = hofCreator as String
                val raw = hofRaw as ScreenResult30Model
                captured?.let {
                    // With a null binding nothing is wired. Each time content arrives, the
                    // button's previous listener is replaced.
                    owner.binding?.apply {
                        (actionButton as QuicksandButton).setOnClickListener(SharedClickListener(3, owner, creator, raw))
                    }
                }
            }
        }
    }
}
