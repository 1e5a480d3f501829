/*
 * Packs ten different single-argument handlers into one callable class, selected by the integer
 * kind, with every kind other than 0 to 8 falling to the audio download branch. A caller builds an
 * instance with a kind and two captured objects, then passes it wherever an (Any?) -> Unit is
 * expected, such as a live-data observer or a lazy list or grid content block. invoke casts the
 * incoming argument and both captured values to the types its branch expects. Branches cover a
 * birth-year edit, an on-hold subscription banner, chip and avatar lazy layouts, error toasts,
 * single-use result events, goal log toggling and audio download states. A kind paired with
 * captured values of other types throws ClassCastException at the first cast.
 */
package unnamed

import B.KeyLambda
import app.callbacks.DispatchCallback
import callbacks.ViewStateObserver
import app.dispatch3.AssessmentFilterLambda
import subscriptions.viewmodel.DravoViaViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import kotlin.Pair
import app.uimodel.SubscriptionBannerData
import app.library.ui.EmptyItemLambda
import app.library.ui.IndexedActionLambda
import app.library.ui.NullReturningCallback
import app.library.ui.TabItemContent
import androidx.compose.runtime.callComposable
import app.library.viewmodel.LibraryComposeViewModel
import app.ui.binding2.AudioScreenBinding2
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.result26MapToObject
import com.dorrino.b2b.utils.result2MapToObject
import com.dorrino.b2b.utils.result6MapToObject
import app.ui.listeners2.BackNavigationFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.GoalSetupFragment2
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.OpenGoalsEvent
import app.bririria.viewmodel.ErrorCode
import profile.revamp.navigation.ProfileInputHandler
import app.profile.ui.AvatarItemContent
import java.util.HashMap
import java.util.Locale
import androidx.work.WorkInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.analytics.AnalyticsHelper
import app.recommended.audio.AudioFragment
import app.goals.firestore.FirestoreGoalsViewModel
import android.os.Bundle
import android.view.View

/**
 * The kind value picks the branch in invoke, and first and second carry the objects that branch
 * needs, with their expected types fixed per kind.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Unit {
    /**
     * Every branch starts by casting the argument, so an argument of the wrong type throws before
     * any side effect happens.
     */
    override fun invoke(it: Any?): Unit = when (kind) {
        // Kind 0 treats the argument as the new year text and calls first with a copy of the date
        // in second, with only its year replaced.
        0 -> run {
            it as String
            (first as ProfileInputHandler)(
                (second as DateOfBirth).copy(year = it)
            )
        }
        1 -> run {
            it as Boolean?
            val viewModel = first as DravoViaViewModel
            val fragment = second as V3DashboardFragment
            // Nothing happens unless the argument is exactly true, so null and false leave the
            // subscription card as it is.
            if (it == true) {
                // A missing preference key becomes the empty string, which matches neither listed
                // key and so leads to removing the card.
                val dialogPrefHeld = viewModel.dialogPreferenceKey ?: ""
                // The banner is shown only when the subscription state is on hold and the stored
                // key is one of the two listed ones; any other combination removes the card.
                if (SubscriptionPersistence.getSubscriptionState() == "SUBSCRIPTION_ON_HOLD" &&
                    listOf(
                        "hold_dialog_2_shown",
                        "hold_dialog_3_shown"
                    ).contains(dialogPrefHeld)
                ) {
                    val daysLeft = viewModel.remainingDays()
                    // For example, an on-hold state with key hold_dialog_3_shown skips this branch
                    // and builds the banner with the title_3 string and the remaining day count.
                    // Both variants share the caption and badge texts, and selectedScreen records
                    // which key produced the banner.
                    if (dialogPrefHeld == "hold_dialog_2_shown") {
                        fragment.getV3ViewModel().updateSubscriptionCard(
                            SubscriptionBannerData(
                                day = daysLeft,
                                subscriptionText = fragment.getString(R.string.subs_on_hold_banner_title_2),
                                cta1Text = fragment.getString(R.string.subs_on_hold_banner_caption),
                                cta2Text = fragment.getString(R.string.subs_on_hold_banner_badge),
                                selectedScreen = dialogPrefHeld
                            )
                        )
                    } else if (dialogPrefHeld == "hold_dialog_3_shown") {
                        fragment.getV3ViewModel().updateSubscriptionCard(
                            SubscriptionBannerData(
                                day = daysLeft,
                                subscriptionText = fragment.getString(R.string.subs_on_hold_banner_title_3),
                                cta1Text = fragment.getString(R.string.subs_on_hold_banner_caption),
                                cta2Text = fragment.getString(R.string.subs_on_hold_banner_badge),
                                selectedScreen = dialogPrefHeld
                            )
                        )
                    }
                } else {
                    fragment.getV3ViewModel().removeSubscriptionCard()
                }
            }
        }
        // Kind 2 emits one lazy list item per top pick, with the second and third arguments of
        // items supplying the key and content type for each index.
        2 -> run {
            it as LazyListScope
            val viewModel = first as LibraryComposeViewModel
            // This state holds the text of the selected chip and is handed, together with the
            // whole list, to every item's content.
            val topPicksSelectedChip = second as MutableState<String>
            val keySelector = AssessmentFilterLambda(2)
            val topPicks = viewModel.topPicks
            it.items(
                topPicks.size,
                KeyLambda(1, keySelector, topPicks),
                IndexedActionLambda(1, NullReturningCallback, topPicks),
                ComposableLambdaImpl(-632812321, true, { scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, _: Int ->
                    // The chip row's item: the chip text at index, selected when it equals the
                    // selected chip.
                    @Suppress("UNCHECKED_CAST")
                    callComposable(composer) { scope.TabItemContent(topPicks as SnapshotStateList<String>, topPicksSelectedChip, viewModel, index) }
                })
            )
        }
        // Kind 3 handles the two listed error codes by showing the matching toast message when a
        // toast configuration exists, then resetting the error. Every other code, including null,
        // is ignored.
        3 -> run {
            val errorCode = it as ErrorCode?
            val fragment = first as N14AScreenFragment
            val viewModel = second as N14AScreenFragment.StateViewModel
            when (errorCode) {
                ErrorCode.SOMETHING_WENT_WRONG_GO_BACK -> {
                    fragment.toastConfig?.let {
                        Utils.showCustomToast(
                            fragment.requireContext(),
                            it.messageOne
                        )
                    }
                    // Resetting to NO_ERROR re-enters this branch with a code that falls through
                    // to else, so the same toast does not repeat.
                    viewModel.state.errorLiveData.value = ErrorCode.NO_ERROR
                }
                ErrorCode.SOMETHING_WENT_WRONG_RETRY -> {
                    fragment.toastConfig?.let {
                        Utils.showCustomToast(
                            fragment.requireContext(),
                            it.messageTwo
                        )
                    }
                    viewModel.state.errorLiveData.value = ErrorCode.NO_ERROR
                }
                else -> {}
            }
        }
        // Kinds 4, 5 and 6 follow one pattern: they take the event content at most once, and they
        // act only when the pair's Boolean is true and the fragment still has a result pending.
        4 -> run {
            it as SingleUseEvent<*>
            val fragment = first as CustomFragment
            val resultKey: String = second as String
            val data = it.getContentIfNotHandled() as Pair<Boolean, *>?
            if (data?.first == true && fragment.resultPending) {
                // resultPending is cleared before the result is handled, so later true events are
                // ignored until something sets the flag again.
                fragment.resultPending = false
                // The payload in the pair's second slot is mapped to a typed object and handed
                // over together with the captured key.
                fragment.handleResult(resultKey, result26MapToObject(data.second))
            }
        }
        // Kind 5 is the same as kind 4, with a different fragment type and mapper.
        5 -> run {
            it as SingleUseEvent<*>
            val fragment = first as GoalSetupFragment2
            val resultKey: String = second as String
            val data = it.getContentIfNotHandled() as Pair<Boolean, *>?
            if (data?.first == true && fragment.resultPending) {
                fragment.resultPending = false
                fragment.handleResult(resultKey, result2MapToObject(data.second))
            }
        }
        6 -> run {
            it as SingleUseEvent<*>
            val fragment = first as ItemMenuFragment
            val resultKey: String = (second as String?) as String
            val data = it.getContentIfNotHandled() as Pair<Boolean, *>?
            if (data?.first == true && fragment.resultPending) {
                fragment.resultPending = false
                // Kind 6 wraps the single payload in a one-element list for the mapper and
                // forwards only the first mapped item. An empty mapping skips handleResult even
                // though resultPending is already false.
                val menuItems =
                    result6MapToObject(listOf(data.second as HashMap<*, *>?))
                val mappedData = menuItems.firstOrNull()
                if (mappedData != null) {
                    fragment.handleResult(resultKey, mappedData)
                }
            }
        }
        // Kind 7 navigates to the goals screen for a null event. A non-null event uses the host's
        // isRequested flag to choose: when the flag is false it sets it and adds a log for goalId,
        // and when it is true it removes that log.
        7 -> run {
            it as SingleUseEvent<*>?
            val fragment = first as BackNavigationFragment
            val goalId: String = second as String
            if (it != null) {
                if (fragment.hostActivity().isRequested) {
                    val viewModel = fragment.viewModelLazy.value as FirestoreGoalsViewModel
                    // Each path registers an observer on a different live value before calling the
                    // view model. The observer is scoped to the view lifecycle, so it is removed
                    // when the view is destroyed.
                    viewModel.dayCount.observe(
                        fragment.viewLifecycleOwner,
                        BackNavigationFragment.ObserverWrapper(DispatchCallback(fragment, 17))
                    )
                    viewModel.removeGoalLog(fragment.screenResult, goalId)
                } else {
                    fragment.hostActivity().isRequested = true
                    val viewModel = fragment.viewModelLazy.value as FirestoreGoalsViewModel
                    viewModel.selectedDayIndex.observe(
                        fragment.viewLifecycleOwner,
                        BackNavigationFragment.ObserverWrapper(ViewStateObserver(fragment, 12))
                    )
                    viewModel.addGoalLog(fragment.screenResult, goalId)
                }
            } else {
                fragment.hostActivity().navigateTo(OpenGoalsEvent())
            }
        }
        // Kind 8 emits one grid item per avatar with no key and no span, takes the content type
        // from EmptyItemLambda, and draws each cell with AvatarItemContent, which receives the
        // click callback.
        8 -> run {
            it as LazyGridScope
            val avatarUrlList = first as SnapshotStateList<com.dorrino.b2b.components.profileRevamp.model.ProfileMainAvatarModel>
            val onItemClick = second as Function1<Int, Unit>
            it.items(
                avatarUrlList.size,
                null,
                null,
                EmptyItemLambda(avatarUrlList, 1),
                ComposableLambdaImpl(1229287273, true, AvatarItemContent(avatarUrlList, onItemClick))
            )
        }
        else -> run {
            // The default branch reacts to a download work state, and only while the fragment is
            // attached, because it reads the context, activity and toast texts through it.
            it as WorkInfo.State
            val fragment = first as AudioFragment
            val binding = second as AudioScreenBinding2
            if (fragment.isAdded()) {
                // isDownloading is true only in RUNNING, and the FAILED branch below clears it
                // again explicitly.
                fragment.isDownloading = it == WorkInfo.State.RUNNING
                when (it) {
                    // ENQUEUED and SUCCEEDED both check whether the audio file path resolves. If
                    // it does, the download counts as finished; otherwise the progress bar is
                    // shown at zero.
                    WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED -> {
                        if (fragment.isAdded()) {
                            if (Utils.getAudioFilePath(
                                    fragment.getAudioUrl(),
                                    fragment.requireContext()
                                ) != null
                            ) {
                                fragment.toastMap["download_complete_toast"]?.let { message ->
                                    Utils.showCustomToast(
                                        fragment.requireActivity(),
                                        message
                                    )
                                }
                                // In the finished state the icon changes its image and loses its
                                // click listener, and the progress views are reset and hidden.
                                binding.downloadIcon.setImageResource(2131232287)
                                binding.downloadIcon.setOnClickListener(null)
                                binding.downloadIcon.visibility = View.VISIBLE
                                binding.progressBar.progress = 0f
                                binding.progressBar.visibility = View.GONE
                                binding.progressContainer.visibility = View.GONE
                                fragment.isDownloaded = true
                                fragment.updateDownloadedState(true)
                                // The finish event carries the course, goal id, title and type,
                                // the launch source, goal_added and the url. The course is null
                                // when no user is set.
                                val bundle = Bundle()
                                val user = FirebaseSingleton.user
                                bundle.putString(
                                    "course",
                                    user?.getCurrentCourseName()
                                )
                                bundle.putString(
                                    "activity_id",
                                    fragment.getGoal().goalId
                                )
                                bundle.putString(
                                    "activity_name",
                                    fragment.getGoal().title
                                )
                                // Lowercasing with Locale.ENGLISH keeps the value independent of
                                // the device language, so it is unaffected by rules such as the
                                // Turkish dotless i.
                                bundle.putString(
                                    "type",
                                    fragment.getGoal().templateType.lowercase(Locale.ENGLISH)
                                )
                                bundle.putString(
                                    "source",
                                    fragment.getLaunchParams().source
                                )
                                bundle.putBoolean("goal_added", fragment.goalAdded)
                                bundle.putString("url", fragment.getAudioUrl())
                                AnalyticsHelper.logEvent("activity_audio_download_finish", bundle)
                            } else {
                                // When no file path resolves yet, the progress is reset and shown
                                // and the download icon is hidden.
                                binding.progressBar.progress = 0f
                                binding.progressBar.visibility = View.VISIBLE
                                binding.progressContainer.visibility = View.VISIBLE
                                binding.downloadIcon.visibility = View.GONE
                            }
                        }
                    }
                    // RUNNING only shows the progress toast and does not update the bar here.
                    WorkInfo.State.RUNNING -> {
                        if (fragment.isAdded()) {
                            fragment.toastMap["download_progress_toast"]?.let { message ->
                                Utils.showCustomToast(
                                    fragment.requireActivity(),
                                    message
                                )
                            }
                        }
                    }
                    WorkInfo.State.CANCELLED -> {
                        // DO NOTHING
                        fragment.isAdded()
                    }
                    // BLOCKED shows the same failure toast as FAILED but leaves the views and
                    // flags untouched.
                    WorkInfo.State.BLOCKED -> {
                        if (fragment.isAdded()) {
                            fragment.toastMap["download_failed_toast"]?.let { message ->
                                Utils.showCustomToast(
                                    fragment.requireActivity(),
                                    message
                                )
                            }
                        }
                    }
                    WorkInfo.State.FAILED -> {
                        if (fragment.isAdded()) {
                            fragment.toastMap["download_failed_toast"]?.let { message ->
                                Utils.showCustomToast(
                                    fragment.requireActivity(),
                                    message
                                )
                            }
                        }
                        // FAILED restores the idle look: the progress is reset and hidden and the
                        // download icon is shown again.
                        binding.progressBar.progress = 0f
                        binding.progressBar.visibility = View.GONE
                        binding.progressContainer.visibility = View.GONE
                        binding.downloadIcon.visibility = View.VISIBLE
                        fragment.isDownloading = false
                        // The failure event carries the same fields as the finish event except the
                        // url.
                        val bundle = Bundle()
                        val user = FirebaseSingleton.user
                        bundle.putString(
                            "course",
                            user?.getCurrentCourseName()
                        )
                        bundle.putString(
                            "activity_id",
                            fragment.getGoal().goalId
                        )
                        bundle.putString(
                            "activity_name",
                            fragment.getGoal().title
                        )
                        bundle.putString(
                            "type",
                            fragment.getGoal().templateType.lowercase(Locale.ENGLISH)
                        )
                        bundle.putString(
                            "source",
                            fragment.getLaunchParams().source
                        )
                        bundle.putBoolean("goal_added", fragment.goalAdded)
                        AnalyticsHelper.logEvent("activity_download_fail", bundle)
                    }
                }
            }
        }
    }
}
