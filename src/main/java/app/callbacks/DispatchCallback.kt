/*
 * Routes callback events to the screen, Compose state or listener held in target, with the integer
 * chosen at construction picking the branch. Each branch casts the incoming event and the target
 * to the types it expects, then acts on them: it shows toasts, opens or finishes activities, logs
 * analytics, updates adapters and upload indicators, filters PIN input, or starts a coroutine. The
 * object keeps no state of its own; everything it changes lives on the target or its view model.
 * invoke returns Unit, except that kind 9 returns what processSnapshot gives back.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.api.callbacks.DimensionResources
import kotlin.Pair
import app.coroutines.CoroutineLauncher
import app.dashboard.BookingCallbacks
import app.dashboard.listeners.ObservedResultHandler
import app.dashboard.savedItems.GoalLibraryLogsCoroutine
import com.google.firebase.firestore.DocumentSnapshot
import app.library.TemplateTypes
import app.library.log.LibraryLogListFragment
import login.profilepin.PinScreenEvent
import app.login.ui.LoginSignupActionHandler
import matching.MatchingCompletedProviderListFragment
import androidx.navigation.ActionOnlyNavDirections
import app.pointer.PointerResult
import profilepin.ProfilePinIntent
import app.state.SectionHeightState
import com.dorrino.b2b.components.bririRia.data.N34AItemListModel
import com.dorrino.b2b.components.bririRia.fragments.N34AScreenFragment
import androidx.compose.runtime.MutableState
import app.subscription.hold.ScreenFragment
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.ActivityHolder
import app.ui.listeners2.ActivityNavFragment
import app.ui.listeners2.BackFragment2
import app.ui.listeners2.CompassionLetterFragment
import app.utils.EventLogger
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.FreeSelfCareAccessActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewSummaryFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsDetailFragment
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.processSnapshot

/**
 * One Function1 shared by many callbacks; [kind] selects which callback runs on [target].
 */
class DispatchCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Casts happen inside each branch, so a target or event of the wrong type for the chosen kind
     * throws ClassCastException. Any kind not listed, such as 22 or -1, falls to the else branch.
     */
    override fun invoke(event: Any?): Any? {
        when (kind) {
            0 -> {
                val pointer = event as PointerResult
                val activity = target as CommunitiesPwaActivity
                val cached = activity.keyboardHeightHelper
                // Pointer events are ignored unless a helper exists and is adjusting. The offset
                // is converted with EventLogger.toPixels, and toInt then truncates it toward zero.
                if (cached != null && cached.adjusting) {
                    cached.setCurrentHeight(EventLogger.toPixels(DimensionResources.pointerY(pointer).offset()).toInt())
                }
            }
            1 -> {
                val singleUse = event as SingleUseEvent<String?>
                val fragment = target as ScreenFragment
                // A null result skips the toast, so only a message that is actually returned is
                // shown, for LENGTH_LONG.
                val msg = singleUse.getContentIfNotHandled()
                if (msg != null) {
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_LONG).show()
                }
            }
            2 -> {
                val goLiveJournal = event as JournalModel?
                val fragment = target as JournalFilterFragment
                if (goLiveJournal != null) {
                    // Filters are read before the entry is opened, so the analytics record the
                    // selection as it stood when the entry was tapped.
                    val initialFilters = fragment.getSelectedFilters()
                    (fragment.requireActivity() as? JournalActivity)?.openJournalEntry(goLiveJournal)
                    fragment.getJournalViewModel().openedExistingEntry = true
                    val params = Bundle().apply {
                        putString("entry_id", goLiveJournal.id)
                        putLong("user_entered_date", goLiveJournal.userEnteredDate)
                        putBoolean("is_favourite", goLiveJournal.isFavourite)
                        // Always false on this path, because the event carries an existing, saved
                        // entry.
                        putBoolean("is_draft", false)
                        ViewAndBundleAdapter.putTemplateType(goLiveJournal, TemplateTypes.defaultTypes, this, "template")
                        // Derived from the same array that follows. Two selected filters give
                        // true, and an empty array gives false.
                        putBoolean("is_filter_applied", initialFilters.isNotEmpty())
                        putStringArray("filter_value", initialFilters)
                        putBoolean("is_from_search", false)
                    }
                    AnalyticsHelper.logEvent("journal_existing_open", params)
                }
            }
            3 -> {
                val singleUse = event as SingleUseEvent<Boolean?>
                val activity = target as V3DashboardActivityNew
                // Only whether content is present matters here. The Boolean's value itself is
                // never read.
                if (singleUse.getContentIfNotHandled() != null) {
                    activity.startActivity(Intent(activity, FreeSelfCareAccessActivity::class.java))
                }
            }
            4 -> {
                val storyItem = event as RaldaNixModel
                LibraryParentFragment.openRaldaNixArticle(target as LibraryParentFragment, storyItem)
            }
            5 -> {
                val newValue = event as TextFieldValue
                @Suppress("UNCHECKED_CAST")
                val owner = target as MutableState<TextFieldValue>
                // Writing value replaces the whole TextFieldValue, including text and selection,
                // so Compose readers of this state recompose with the new field.
                owner.value = newValue
            }
            6 -> {
                val singleUse = event as SingleUseEvent<Pair<Boolean, Int>?>
                val fragment = target as TrackerRevampLogsDetailFragment
                val content = singleUse.getContentIfNotHandled()
                if (content != null) {
                    // The pair carries the delete outcome first and the row position second.
                    val isSuccess = content.first
                    val index = content.second
                    if (isSuccess) {
                        fragment.moodMapper?.let { adapter ->
                            val list = adapter.items
                            // Removal is guarded by size. For example, with 3 items, index 2
                            // removes the last row, while index 3 removes nothing.
                            if (list.size > index) list.removeAt(index)
                            adapter.notifyItemRangeRemoved(index, 1)
                            // Rebinds rows from the removed position onward so that their shown
                            // positions match the shortened list.
                            adapter.notifyItemRangeChanged(index, list.size)
                        }
                        // The title shows the count after removal. A missing adapter shows "0".
                        fragment.binding?.titleText?.text = fragment.getString(
                            R.string.title_moods_, (fragment.moodMapper?.items?.size ?: 0).toString()
                        )
                        // When the last log is gone, the refresh flag is set before the back
                        // press, so it is already in place when the previous screen resumes.
                        if (fragment.moodMapper?.items?.size == 0) {
                            fragment.getDetailViewModel().setLogsRefreshOnResume()
                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        // The loading views are hidden on success here and again in the failure
                        // branch, so neither outcome leaves the overlay up.
                        fragment.binding?.run {
                            loadingView.gone()
                            loadingOverlay.gone()
                        }
                    } else {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show()
                        fragment.binding?.run {
                            loadingView.gone()
                            loadingOverlay.gone()
                        }
                    }
                }
            }
            7 -> {
                val singleUse = event as SingleUseEvent<Boolean?>
                val fragment = target as V3DashboardFragment
                val shouldShow = singleUse.getContentIfNotHandled()
                // Only true triggers the subscription check. False and null do nothing.
                if (shouldShow != null && shouldShow) {
                    fragment.dravoViaViewModel?.checkSubscriptionStatus()
                }
            }
            8 -> {
                val pointer = event as PointerResult
                val owner = target as SectionHeightState
                // Unlike kind 0, this passes the raw top of the pointer's Y bounds, with no pixel
                // conversion.
                owner.update(DimensionResources.pointerY(pointer).top)
            }
            9 -> {
                // Hands the snapshot to the wrapped callback and returns its result
                @Suppress("UNCHECKED_CAST")
                val f = target as Function2<Any?, Any?, Any?>
                // A nullable snapshot is passed through unchanged. Whether null is accepted is up
                // to processSnapshot.
                val snapshot = event as DocumentSnapshot?
                return processSnapshot(f, snapshot)
            }
            10 -> {
                val progress = event as Int
                val fragment = target as N14AScreenFragment
                // Progress that arrives after the fragment is detached is dropped.
                if (fragment.isAdded) {
                    // The bar is revealed only on the first positive value while it still reads 0.
                    // Progress 5 on a fresh bar shows it and hides the icon, and a later 40 only
                    // moves the bar.
                    if (progress > 0 && fragment.binding?.progressBar?.progress == 0f) {
                        fragment.binding?.progressBar?.visibility = View.VISIBLE
                        fragment.binding?.statusIcon?.visibility = View.INVISIBLE
                    }
                    fragment.binding?.progressBar?.progress = progress.toFloat()
                    // At 100 or more, the icon becomes a green checkmark with no click action. The
                    // bar is reset to 0 and hidden, so a later positive value would reveal it
                    // again through the check above.
                    if (progress >= 100) {
                        fragment.binding?.statusIcon?.setImageResource(R.drawable.ic_checkmark_green)
                        fragment.binding?.statusIcon?.setOnClickListener(null)
                        fragment.binding?.statusIcon?.visibility = View.VISIBLE

                        fragment.binding?.progressBar?.progress = 0F
                        fragment.binding?.progressBar?.visibility = View.GONE
                        // Set last, after the UI has switched to the completed state.
                        fragment.progressCompleted = true
                    }
                }
            }
            11 -> {
                val singleUseResult = event as Int?
                val holder = target as ActivityHolder
                if (singleUseResult != null) {
                    // Loading is turned off before navigating, in either direction.
                    holder.act.setLoading(false)
                    // Exits only when the intent carries a "source" extra and the adapter confirms
                    // it against "goals". Otherwise the flow advances to the next screen.
                    if (holder.act.intent.hasExtra("source") && ViewAndBundleAdapter.hasIntentExtra(
                            holder.act,
                            "source",
                            "goals"
                        )
                    ) {
                        // Chosen instead of showNextScreen, so a flow opened from goals closes
                        // rather than moving on.
                        holder.act.exitActivity()
                    } else {
                        holder.act.showNextScreen()
                    }
                    (holder.requireActivity() as? TemplateActivity)?.setScreenResult(singleUseResult)
                }
            }
            12 -> {
                val singleUseResult = event as Boolean?
                val fragment = target as BackFragment2
                if (singleUseResult != null) {
                    // Same sequence as kind 13: stop loading, advance, then report 0, whatever the
                    // Boolean's value.
                    fragment.act.setLoading(false)
                    fragment.act.showNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.setScreenResult(0)
                }
            }
            13 -> {
                val singleUseResult = event as Boolean?
                val fragment = target as ActivityNavFragment
                if (singleUseResult != null) {
                    // Only a non-null value matters here. True and false both advance the flow.
                    fragment.act.setLoading(false)
                    fragment.act.showNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.setScreenResult(0)
                }
            }
            // app.callbacks2's kind 14 (the first commit's N34AScreenFragment list callback) arrives here
            // too: the tapped row's new column is kept in the fragment's items, which submitSelections reads.
            14 -> if (target is N34AScreenFragment) {
                // Matches by title, and only the first match is updated. With no match the event
                // changes nothing.
                val item = event as N34AItemListModel
                target.items.find { it.title == item.title }?.selectionStatus = item.selectionStatus
            } else {
                val singleUseResult = event as Int?
                val fragment = target as CompassionLetterFragment
                if (singleUseResult != null) {
                    // Dismisses the progress dialog only when one exists and is still showing.
                    if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) fragment.progressDialog!!.dismiss()

                    // The host's exitOnComplete decides between closing the activity and
                    // advancing. The screen result is 0 either way.
                    if ((fragment.activity as TemplateActivity).exitOnComplete) {
                        (fragment.activity as TemplateActivity).exitActivity()
                    } else {
                        (fragment.activity as TemplateActivity).showNextScreen()
                    }
                    (fragment.requireActivity() as? TemplateActivity)?.setScreenResult(0)
                }
            }
            15 -> {
                val response = event as SingleUseEvent<String?>
                val activity = target as AddNewGoalParentActivity
                val data = response.getContentIfNotHandled()
                if (data != null) {
                    // A blank id such as " " returns no result and leaves the activity open. A
                    // non-blank id is sent back with RESULT_OK before finish.
                    data.takeIf { it.isNotBlank() }?.let { goalCompletedId ->
                        val returnIntent = Intent().apply { putExtra("goalCompletedId", goalCompletedId) }
                        activity.setResult(Activity.RESULT_OK, returnIntent)
                        activity.finish()
                    }
                }
            }
            16 -> {
                val success = event as Boolean?
                val fragment = target as GoalMotivationalInterviewSummaryFragment
                // The title is restored and the loader hidden before the outcome is checked, so
                // both the success and error paths reset the UI.
                fragment.binding.titleText.text = fragment.getString(R.string.abf_save_goal)
                fragment.binding.loadingView.visibility = View.GONE
                if (success!!) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.abf_goal_saved), Toast.LENGTH_SHORT)
                        .show()
                    // Navigation happens only after a successful save, after its confirmation
                    // toast.
                    fragment.viewModel.navigate(ActionOnlyNavDirections(2131365085), null)
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.some_error_occured), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            17 -> {
                val status = event as SingleUseEvent<ImageResponse?>?
                val fragment = target as GoalsRevampAddReflectionFragment
                if (status != null) {
                    // In every state below, only the first attached image's status is updated, and
                    // only when the list is non-empty. An empty list still gets the view changes.
                    val imageResponse = status.getContentIfNotHandled()
                    if (imageResponse != null) {
                        when (imageResponse) {
                            // A cancel shows the retry group and hides the attached image, leaving
                            // the container visible for a new attempt.
                            ImageResponse.Cancelled -> {
                                fragment.isUploading = false
                                if (fragment.attachedImages.isNotEmpty()) {
                                    fragment.attachedImages[0].imageUploadStatus = imageResponse
                                }
                                fragment.binding?.imageContainer?.visible()
                                fragment.binding?.uploadingGroup?.gone()
                                fragment.binding?.retryGroup?.visible()
                                fragment.binding?.attachedImage?.gone()
                            }
                            is ImageResponse.Failure -> {
                                fragment.isUploading = false
                                if (fragment.attachedImages.isNotEmpty()) {
                                    // A fresh Failure holding the same message is stored, rather
                                    // than the received instance.
                                    fragment.attachedImages[0].imageUploadStatus = ImageResponse.Failure(
                                            imageResponse.message
                                        )
                                }
                                fragment.binding?.uploadingGroup?.gone()
                                fragment.binding?.retryGroup?.visible()
                            }
                            ImageResponse.Pending -> {
                                // Pending hides both the uploading and retry groups, leaving
                                // neither progress nor retry on screen.
                                fragment.isUploading = false
                                if (fragment.attachedImages.isNotEmpty()) {
                                    fragment.attachedImages[0].imageUploadStatus = ImageResponse.Pending
                                }
                                fragment.binding?.uploadingGroup?.gone()
                                fragment.binding?.retryGroup?.gone()
                            }
                            is ImageResponse.Success -> {
                                fragment.isUploading = false
                                if (fragment.attachedImages.isNotEmpty()) {
                                    // The URL is stored both in the status and in
                                    // imageUploadedURL, which is assigned only here.
                                    fragment.attachedImages[0].imageUploadStatus = ImageResponse.Success(
                                            imageResponse.imageUrl
                                        )
                                    fragment.attachedImages[0].imageUploadedURL = imageResponse.imageUrl
                                }
                                fragment.binding?.uploadingGroup?.gone()
                                fragment.binding?.retryGroup?.gone()
                                fragment.binding?.uploadedIcon?.visible()
                            }
                            is ImageResponse.Uploading -> {
                                // isUploading is true only for Uploading and UploadingStarted.
                                // Every other state clears it.
                                fragment.isUploading = true
                                if (fragment.attachedImages.isNotEmpty()) {
                                    fragment.attachedImages[0].imageUploadStatus = ImageResponse.Uploading(
                                            imageResponse.progress
                                        )
                                }
                                fragment.binding?.uploadingGroup?.visible()
                                fragment.binding?.retryGroup?.gone()
                                // The Int progress is converted to Float for the progress view.
                                fragment.binding?.uploadProgress?.setProgress(imageResponse.progress.toFloat())
                            }
                            ImageResponse.UploadingStarted -> {
                                // Unlike Uploading, this state leaves the progress view untouched
                                // and stores the received object as is.
                                fragment.isUploading = true
                                fragment.binding?.uploadingGroup?.visible()
                                fragment.binding?.retryGroup?.gone()
                                if (fragment.attachedImages.isNotEmpty()) {
                                    fragment.attachedImages[0].imageUploadStatus = imageResponse
                                }
                            }
                        }
                    }
                }
            }
            18 -> {
                val eventWrapper = event as SingleUseEvent<Triple<*, *, *>?>?
                val fragment = target as GoalsRevampGoalDetailFragment
                eventWrapper?.getContentIfNotHandled()?.let { result ->
                    val action = (result.first as Number).toInt()
                    // Action 1 opens the complete dialog. Any other value, for example 2, opens
                    // the update dialog, which receives that same action.
                    if (action == 1) {
                        fragment.utils.showCompleteDialog(
                            fragment.requireContext(),
                            result.second as FirestoreGoal,
                            "goals_view_details_dialogue",
                            ObservedResultHandler(7, fragment, result)
                        )
                    } else {
                        fragment.utils.showUpdateDialog(
                            fragment.requireContext(),
                            action,
                            result.second as FirestoreGoal,
                            "goals_view_details_dialogue",
                            BookingCallbacks(6, fragment, result)
                        )
                    }
                }
            }
            19 -> {
                val piv = event as TextFieldValue
                val onPinValueChangeListener = target as androidx.compose.runtime.MutableState<*>
                // TextUtils.isDigitsOnly accepts the empty string, so clearing the field still
                // gets through, while "12a" is dropped.
                if (TextUtils.isDigitsOnly(piv.text)) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = onPinValueChangeListener.value as (Any?) -> Any?
                    listener.invoke(ProfilePinIntent.OnPinValueChange(piv))
                }
            }
            20 -> {
                val piv = event as TextFieldValue
                val onPinValueChangeListener = target as LoginSignupActionHandler
                if (TextUtils.isDigitsOnly(piv.text)) {
                    // Same digit filter as kind 19, but the handler is called directly and
                    // receives a PinScreenEvent.
                    onPinValueChangeListener.invoke(PinScreenEvent.OnPinValueChange(piv))
                }
            }
            21 -> {
                val tempResponse = event as ProviderAboutResponseModel?
                val fragment = target as MatchingCompletedProviderListFragment
                // Each non-null response is appended, with no check for one already in the list.
                // Null responses are skipped.
                tempResponse?.let { fragment.providers.add(it) }
            }
            else -> {
                // Reached by every kind not matched above.
                val logs = event as List<*>?
                val fragment = target as LibraryLogListFragment
                val viewModel = fragment.logViewModel
                // Nothing happens without a log view model.
                if (viewModel != null) {
                    val checkedLogs = logs!!
                    try {
                        // The coroutine starts only when a signed-in user has a uid. Exceptions
                        // thrown while this block runs are logged under the view model's tag
                        // instead of being rethrown.
                        FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
                            CoroutineLauncher.launch(viewModel.viewModelScope,
                                GoalLibraryLogsCoroutine(checkedLogs, viewModel, uid, null))
                        }
                    } catch (e: Exception) {
                        LogHelper.e(viewModel.logTag, "exception", e)
                    }
                }
            }
        }
        // Every branch except kind 9 ends here with Unit.
        return kotlin.Unit
    }
}
