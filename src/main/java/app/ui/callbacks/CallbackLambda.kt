/*
 * Acts as a one-argument callback that picks one of six handlers by the integer kind and casts the
 * argument and the two captured values to the types that handler expects. Kind 0 reports a journal
 * delete result to JournalEntryFragment and closes a dialog. Kind 1 passes an error entry's value
 * to its collector. Kind 2 routes an onboarding answer to therapist matching or to the psychiatry
 * provider list. Kind 3 applies a new goals date. Kind 4 attaches listeners to a storage download
 * URL. Any other kind updates audio download views from a WorkManager state. A wrong kind or
 * argument type throws ClassCastException at the casts.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.DashboardTeleFragment
import app.dashboard.course.CalendarUtils
import app.dashboard.listeners.ObservedResultHandler
import app.library.OperationResult
import app.onboarding.flow.FetchPsychiatryProviderListCoroutine
import app.onboarding.flow.GetMatchedTherapistCoroutine
import app.onboarding.flow.OnboardingFlowViewModel
import app.profile.viewmodel.ViewModelFailureListener
import app.recommended.audio.RecommendedActivityDetailFragment
import app.ui.binding2.AudioDownloadItemBinding
import collector.ErrorCollector
import com.google.firebase.storage.StorageReference
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.onboarding.model.MatchingFlowModel
import com.dorrino.b2b.components.onboarding.model.MatchingFlowUserResponseModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.logError
import goals.revamp.coroutines.CanceledCallback
import goals.revamp.coroutines.GoalDateRangeFormatter
import goals.revamp.coroutines.SuccessCallback
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [kind]; [p0] and [p1] hold the
 * values captured for that behaviour.
 */
class CallbackLambda(
    val kind: Int,
    val p0: Any?,
    val p1: Any?,
) : Function1<Any?, Unit> {

    /**
     * Builds the goals date-change callback (kind 3), storing the view model as p0 and the
     * fragment as p1, the order in which the kind-3 branch casts them back.
     */
    constructor(
        calendarUtils: CalendarUtils,
        viewModel: GoalsRevampViewModel,
        goalsFragment: GoalsRevampListingFragment,
    ) : this(3, viewModel, goalsFragment)

    /**
     * The type of arg depends on kind: OperationResult, unused, SingleUseEvent, a Long of epoch
     * millis, unused, and WorkInfo.State for every other kind.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val result = arg as OperationResult
                val customDialog = p1 as Dialog
                // Only SUCCESS and FAILURE are handled; any other OperationResult leaves the
                // dialog open and the fragment untouched, and in both handled cases the fragment
                // is told before the dialog is dismissed.
                if (result == OperationResult.SUCCESS) {
                    (p0 as JournalEntryFragment).onDeleteFinished(true)
                    (customDialog).dismiss()
                } else if (result == OperationResult.FAILURE) {
                    (p0 as JournalEntryFragment).onDeleteFinished(false)
                    (customDialog).dismiss()
                }
            }
            1 -> {
                // The entry itself is not recorded, only its value, into the collector held in p0.
                val entry = p1 as ErrorCollector.Entry
                (p0 as ErrorCollector).record(entry.value)
            }
            2 -> {
                // onburding call back
                val it = arg as SingleUseEvent<MatchingFlowUserResponseModel>
                val binding2 = p0 as DashboardTeleFragment
                val onboardingFlowViewModel = p1 as OnboardingFlowViewModel

                // A null result skips all routing and only refreshes the course name in the else
                // branch at the end.
                val contentIfNotHandled = it.getContentIfNotHandled()
                if (contentIfNotHandled != null) {
                    // An exact, case-sensitive match on "therapy" picks matching; every other
                    // onboarding type, including null, goes to the psychiatry path.
                    if (contentIfNotHandled.onBoardingType == "therapy") {

                        binding2.useProfileRedirect = true
                        // The user's answers are copied into the request in this order, followed
                        // by the two fixed trailing arguments as they stand.
                        val matchingFlowResponseModel = MatchingFlowModel(
                            contentIfNotHandled.difficulty,
                            contentIfNotHandled.duration,
                            contentIfNotHandled.expertise,
                            contentIfNotHandled.languages,
                            contentIfNotHandled.needImmediately,
                            contentIfNotHandled.userAge, 5, "app"
                        )
                        // With no therapist view model no matching request starts, yet the
                        // redirect flag stays true and the texts below still switch to the
                        // matching wording.
                        binding2.therapistViewModel?.let { therapistViewModel ->
                            therapistViewModel.viewModelScope.launch {
                                GetMatchedTherapistCoroutine(therapistViewModel,matchingFlowResponseModel)()
                            }
                        }
                    }
                    else{
                        binding2.useProfileRedirect = false
                        // The fetch runs in the onboarding view model's scope, so it is tied to
                        // that view model and not to the fragment's view.
                        onboardingFlowViewModel.viewModelScope.launch {
                            FetchPsychiatryProviderListCoroutine(onboardingFlowViewModel)(this)
                        }

                    }
                    // Navigation is posted only on the non-therapy path and only when
                    // LocationPersistence does not report an Indian user; postValue lets LiveData
                    // deliver it on the main thread.
                    if (!binding2.useProfileRedirect && !LocationPersistence.isIndianUser()) {
                        binding2.navViewModel?.navigationEvent?.postValue(
                            SingleUseEvent(
                                true
                            )
                        )
                    }
                    (binding2.binding?.detail as? android.widget.TextView)?.text = binding2.getString(
                        if (binding2.useProfileRedirect) R.string.let_us_know_some_details
                        else R.string.brief_questions_to_find_the_right_fit
                    )
                    // Both texts are set right after the coroutine is launched, without waiting
                    // for its result, and read the flag set in the branch above.
                    binding2.binding?.titleText?.text = binding2.getString(
                        if (binding2.useProfileRedirect) R.string.match_with_top_t_therapists
                        else R.string.talk_to_our_therapist
                    )
                } else {
                    // Reached when the event's content comes back null, whether or not the view
                    // model exists.
                    binding2.teleViewModel?.updateCourseName(FirebaseSingleton.user?.currentCourseName)
                }
            }
            3 -> {
                val dateInMillis = arg as Long
                val viewModel = p0 as GoalsRevampViewModel
                val str = viewModel.logTag
                val goalsFragment = p1 as GoalsRevampListingFragment

                // The picked millis are passed through CalendarUtils.truncateToDay before use,
                // both for the view model and for the adapter's date below.
                val maxBackStackDate = CalendarUtils.truncateToDay(dateInMillis)

                try {
                    // The old selected time is read before it is overwritten, so the log formatter
                    // receives both the previous and the new value.
                    val minForwardDate = viewModel.selectedDate.time
                    logError(
                        str,
                        null,
                        GoalDateRangeFormatter(viewModel, maxBackStackDate, minForwardDate)
                    )
                    // The change event is posted before the date is replaced and the goals
                    // reloaded, so its observers run before the new date is set.
                    viewModel.dateChangedEvent.value = SingleUseEvent(true)
                    viewModel.selectedDate.time = maxBackStackDate
                    viewModel.reloadGoals()

                    val bundle = Bundle()
                    bundle.putBoolean("is_changed_via_arrows", false)
                    bundle.putString("date", viewModel.currentDate)
                    "goals_dashboard".also { bundle.putString("source", it) }
                    val prev = viewModel.previousDate

                    // The previous-date key is added only when the view model has one, so the
                    // first change is logged without it.
                    if (prev != null) {
                        bundle.putString("date_previous", prev)
                    }

                    fireAnalytics("goals_dashboard_date_change", bundle)

                } catch (e: Exception) {
                    // Any exception in the block is logged under the view model's tag and
                    // swallowed; the adapter update below runs either way.
                    LogHelper.e(str, e)
                }

                val calendar = Calendar.getInstance()
                calendar.timeInMillis = maxBackStackDate

                // Only item 0 of the adapter is refreshed, and only when the adapter exists.
                goalsFragment.goalsAdapter?.let { adapter ->
                    adapter.date = calendar.time
                    adapter.notifyItemChanged(0)
                }
            }
            4 -> {
                val storageReference = p0 as StorageReference
                // The same download URL task gets all three listeners, so exactly one of success,
                // cancel or failure handling follows when it completes.
                val downloadUrl = storageReference.downloadUrl
                val viewModel = p1 as GoalsRevampViewModel
                downloadUrl.addOnSuccessListener(
                    SuccessCallback(
                        0,
                        ObservedResultHandler(9, viewModel, storageReference)
                    )
                )
                downloadUrl.addOnCanceledListener(CanceledCallback(viewModel))
                downloadUrl.addOnFailureListener(ViewModelFailureListener(viewModel, 1))
            }
            else -> {
                // Catches every kind other than 0 to 4, expecting a WorkInfo.State, the detail
                // fragment and the item binding.
                val workState = arg as WorkInfo.State
                val audioDetailFragment = p0 as RecommendedActivityDetailFragment
                val binding = p1 as AudioDownloadItemBinding
                // Returning early when the fragment is detached keeps requireActivity and
                // requireContext below from throwing.
                if (!audioDetailFragment.isAdded) return
                // The downloading flag is true only while the work is RUNNING; FAILED clears it
                // again below.
                audioDetailFragment.isDownloading = workState === WorkInfo.State.RUNNING
                val strVarMap: Map<String, String?> = audioDetailFragment.stringMap
                val imgDownloadIcon = binding.downloadIcon
                val imgPlay = binding.playButton
                val cpiDownloadProgress = (binding.progressBar)

                when (workState) {
                    // ENQUEUED and SUCCEEDED do nothing here and go on to the file check after the
                    // when.
                    WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED -> {
                    }
                    // Shows the progress toast only if the string map has a text for it, then
                    // stops without touching the views.
                    WorkInfo.State.RUNNING -> {
                        if (audioDetailFragment.isAdded) {
                            val str:String? = strVarMap["download_progress_toast"]
                            if (str != null) {
                                Utils.showCustomToast(audioDetailFragment.requireActivity(), str)
                            }
                        }
                        return
                    }
                    WorkInfo.State.FAILED -> {
                        if (audioDetailFragment.isAdded) {
                            val str:String? = strVarMap["download_failed_toast"]
                            if (str != null) {
                                Utils.showCustomToast(audioDetailFragment.requireActivity(), str)
                            }
                        }
                        // Failure resets the progress bar to 0, hides it and the download icon,
                        // shows play again and logs the failure event.
                        cpiDownloadProgress.setProgress(0)
                        cpiDownloadProgress.visibility = View.GONE
                        imgDownloadIcon.visibility = View.GONE
                        imgPlay.visibility = View.VISIBLE
                        audioDetailFragment.isDownloading = false
                        AnalyticsHelper.logEvent(
                            "activity_download_fail",
                            Bundle().also { bundle ->
                                bundle.putString(
                                    "course",
                                    FirebaseSingleton.user?.currentCourseName
                                )
                                bundle.putString(
                                    "activity_id",
                                    audioDetailFragment.currentGoal().goalId
                                )
                                bundle.putString(
                                    "activity_name",
                                    audioDetailFragment.currentGoal().title
                                )
                                bundle.putString(
                                    "type",
                                    audioDetailFragment.currentGoal().templateType.lowercase(
                                        Locale.ENGLISH
                                    )
                                )
                                bundle.putString("source", audioDetailFragment.pageConfig().source)
                                bundle.putBoolean("goal_added", audioDetailFragment.goalAdded)
                            })
                        return
                    }
                    // BLOCKED shows the failure toast but leaves the views and flags as they are.
                    WorkInfo.State.BLOCKED -> {
                        if (audioDetailFragment.isAdded) {
                            val str:String? = strVarMap["download_failed_toast"]
                            if (str != null) {
                                Utils.showCustomToast(audioDetailFragment.requireActivity(), str)
                            }
                        }
                        return
                    }
                    WorkInfo.State.CANCELLED -> {
                        return
                    }
                }
                if (audioDetailFragment.isAdded) {
                    // A non-null local path for the audio URL counts as downloaded; otherwise the
                    // download controls are shown again.
                    if (Utils.getAudioFilePath(audioDetailFragment.audioUrl, audioDetailFragment.requireContext()) != null) {
                        val str: String? = strVarMap["download_complete_toast"]
                        if (str != null) {
                            Utils.showCustomToast(audioDetailFragment.requireActivity(), str)
                        }
                        imgPlay.setImageResource(R.drawable.ic_play)
                        imgPlay.setOnClickListener(null)
                        imgPlay.visibility = View.VISIBLE
                        cpiDownloadProgress.setProgress(0)
                        cpiDownloadProgress.visibility = View.GONE
                        imgDownloadIcon.visibility = View.GONE
                        audioDetailFragment.isDownloaded = true
                        val exoPlayer = audioDetailFragment.player
                        // The resume flag is set only when a player exists and is playing at this
                        // moment, before the player state is updated.
                        if (exoPlayer != null && exoPlayer.isPlaying) {
                            audioDetailFragment.shouldResumeOnReady = true
                        }
                        audioDetailFragment.updatePlayerState(true)
                    } else {
                        // With no local file, the progress bar and download icon come back at 0
                        // and play is hidden.
                        cpiDownloadProgress.setProgress(0)
                        cpiDownloadProgress.visibility = View.VISIBLE
                        imgDownloadIcon.visibility = View.VISIBLE
                        imgPlay.visibility = View.GONE
                    }
                    // The finish event is logged whether or not the file was found.
                    AnalyticsHelper.logEvent(
                        "activity_audio_download_finish",
                        Bundle().also { bundle ->
                            bundle.putString(
                                "course",
                                FirebaseSingleton.user?.currentCourseName
                            )
                            bundle.putString(
                                "activity_id",
                                audioDetailFragment.currentGoal().goalId
                            )
                            bundle.putString(
                                "activity_name",
                                audioDetailFragment.currentGoal().title
                            )
                            bundle.putString(
                                "type",
                                audioDetailFragment.currentGoal().templateType.lowercase(
                                    Locale.ENGLISH
                                )
                            )
                            bundle.putString("source", audioDetailFragment.pageConfig().source)
                            bundle.putBoolean("goal_added", audioDetailFragment.goalAdded)
                        })
                }
            }
        }
        return
    }
}
