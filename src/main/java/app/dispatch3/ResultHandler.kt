/*
 * Packs many unrelated callbacks into one (Any?) -> Unit. kind chooses a branch, and primary and
 * secondary are the objects that branch captured. The branches handle a journal entry result (pop,
 * then an optional refresh), an image Uri with its storage reference, a recent-items list,
 * toggling an activity selection, a date-of-birth day, a goal notification switch, a saved goal
 * reflection with analytics, a goal-edited flag, and starting an app update. The handler's own
 * fields are read-only, so any state a branch changes lives in the captured objects.
 */
package app.dispatch3

import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import app.activityselection.ActivitySelector
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import app.activityselection.adapter.ActivitySelectionAdapter
import app.dashboard.savedItems.FetchRecentItemsInfoCoroutine
import app.dashboard.savedItems.SavedItemsViewModel
import app.experiment.notifications.GoalToggleContinuation
import app.journal.viewmodel2.JournalViewModel
import app.library.DateFormatUtil
import profile.revamp.navigation.ProfileInputHandler
import app.ui.goals.GoalsRevampNotificationFragment
import com.google.firebase.storage.StorageReference
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreGoalsListingParentFragment
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.security.SecurityBlockerActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import goals.revamp.coroutines.GoalByIdFetcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Single-argument callback shared by several screens; [kind] selects the action
 * and [primary] / [secondary] carry the captured objects it works on.
 */
class ResultHandler(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Each branch casts value, primary and secondary to its own fixed types. A caller must
        // pair the kind with matching objects, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val journalViewModel = value as Boolean
                val disposable = primary as androidx.navigation.NavHostController
                val journalViewModel2 = secondary as JournalViewModel
                // The pop runs only when there is a previous entry, so a call with nothing to pop back
                // to leaves navigation untouched.
                if (disposable.previousBackStackEntry != null) {
                    disposable.popBackStack()
                }
                // Only a true result refreshes the journal, and it does so after the pop. A false
                // result just leaves the screen.
                if (journalViewModel) {
                    journalViewModel2.refreshJournal()
                }
            }
            1 -> {
                val dateFormatUtil = primary as DateFormatUtil
                val uri = secondary as StorageReference
                val imageUrl = value as Uri
                try {
                    // Success carries the Uri as a string together with the storage reference. An
                    // exception while building it is logged under the tag and posted as Failure
                    // with its message, or with an empty string when the message is null.
                    val download = imageUrl.toString()

                    dateFormatUtil.imageResponse.postValue(ImageResponse.Success(download, uri))
                } catch (e: Exception) {
                    LogHelper.e(dateFormatUtil.tag, e)
                    dateFormatUtil.imageResponse.postValue(ImageResponse.Failure(e.localizedMessage ?: ""))
                }
            }
            2 -> {
                val it = value as List<NotV4RecentModel>?
                val savedItemsViewModel = primary as SavedItemsViewModel
                val activity = secondary as NotV4RecentActivity
                // A null list does nothing. When isDataReady is true, the progress bar is hidden
                // (8 is View.GONE) and the list is shown at once. Otherwise a
                // FetchRecentItemsInfoCoroutine runs with the list on Dispatchers.Default in the
                // view model's scope.
                if (it != null) {
                    if (savedItemsViewModel.isDataReady.value == true) {
                        val binding = activity.binding
                        if (binding != null) {
                            (binding.progressBar as ProgressBar).visibility = 8
                        }
                        activity.showRecentItems(it)
                    } else {
                        savedItemsViewModel.viewModelScope.launch(Dispatchers.Default) {
                            FetchRecentItemsInfoCoroutine(savedItemsViewModel, it).invokeSuspend()
                        }
                    }
                }
            }
            3 -> {
                val issue = value as String
                val selectedMultipleIssuesAdapter = primary as ActivitySelector
                val selectedIssueTextView2Binding = secondary as Ref.ObjectRef<ActivitySelectionAdapter?>
                // Toggles the issue: if it is already in selectedActivities it is removed, and if
                // absent it is added. When the adapter held in the Ref is set, it mirrors the same
                // change and redraws only the row at that issue's position in its activities list.
                if (issue in selectedMultipleIssuesAdapter.selectedActivities) {
                    selectedMultipleIssuesAdapter.selectedActivities.remove(issue)
                    val adapter = selectedIssueTextView2Binding.element
                    if (adapter != null) {
                        adapter.selectedActivities.remove(issue)
                        adapter.notifyItemChanged(adapter.activities.indexOf(issue))
                    }
                } else {
                    selectedMultipleIssuesAdapter.selectedActivities.add(issue)
                    val adapter = selectedIssueTextView2Binding.element
                    if (adapter != null) {
                        adapter.selectedActivities.add(issue)
                        adapter.notifyItemChanged(adapter.activities.indexOf(issue))
                    }
                }
            }
            4 -> {
                val day = value as String
                val profileInputHandler = primary as ProfileInputHandler
                val dateOfBirth = secondary as DateOfBirth
                // copy receives the picked day as its first positional argument, and the resulting
                // DateOfBirth is handed to the input handler.
                profileInputHandler.invoke(dateOfBirth.copy(day))
            }
            5 -> {
                val toggle = value as Boolean
                val goalsRevampNotificationFragment = primary as GoalsRevampNotificationFragment
                val firestoreGoalNotificationModel = secondary as FirestoreGoalNotificationModel
                val fragmentViewModel = goalsRevampNotificationFragment.getViewModel()
                val goalId = firestoreGoalNotificationModel.goalId
                // The goal id and switch state are read now, on the calling thread. The
                // GoalToggleContinuation is then created inside a coroutine on Dispatchers.IO in
                // the view model's scope.
                fragmentViewModel.viewModelScope.launch(Dispatchers.IO) {
                    GoalToggleContinuation(fragmentViewModel, goalId, toggle)
                }
            }
            6 -> {
                val it = value as SingleUseEvent<Boolean>?
                val goalsRevampAddReflectionFragment = primary as GoalsRevampAddReflectionFragment
                val goalsRevampViewModel3 = secondary as GoalsRevampViewModel
                if (it != null) {
                    // Nothing happens unless the event yields true. A false or null content skips
                    // the loading reset, the back press and the analytics.
                    val contentIfNotHandled = it.contentIfNotHandled as Boolean?
                    if (contentIfNotHandled != null && contentIfNotHandled) {
                        goalsRevampAddReflectionFragment.setLoading(false)
                        // Loading is turned off and the back press is dispatched before any
                        // analytics work. The goal is read after that, and no event is logged when
                        // it is null.
                        goalsRevampAddReflectionFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        val firestoreGoal = goalsRevampAddReflectionFragment.goal
                        if (firestoreGoal != null) {
                            val bundle = Bundle()
                            // Core-value goals report their name for preset goals or "custom"
                            // otherwise, plus the name of the first core value whose id matches
                            // coreValueId (null when none matches). Other goals report their name
                            // and the personal-goals string.
                            if (firestoreGoal.isCoreValue == true) {
                                bundle.putString("core_value_goal_item", if (firestoreGoal.presetGoalId != null) firestoreGoal.goalName else "custom")
                                val list = goalsRevampViewModel3.coreValues.value
                                val it = list.iterator()
                                var next: Any? = null
                                while (true) {
                                    if (!it.hasNext()) {
                                        break
                                    } else {
                                        val item = it.next()
                                        if ((item as CoreValue).id == firestoreGoal.coreValueId) {
                                            next = item
                                            break
                                        }
                                    }
                                }
                                bundle.putString("core_value", (next as CoreValue?)?.name)
                            } else {
                                bundle.putString("core_value_goal_item", firestoreGoal.goalName)
                                bundle.putString("core_value", goalsRevampAddReflectionFragment.getString(R.string.goals_revamp_personal_goals))
                            }
                            val const = (goalsRevampAddReflectionFragment.dateFormatter)
                            // Falls back to today when the goal has no date set.
                            val time = goalsRevampAddReflectionFragment.goalDate?.date?.time ?: Utils.getTodayTimeInSeconds()
                            // The stored time is multiplied by 1000 before formatting, so a value
                            // of 60 reaches formatMillis as 60000.
                            bundle.putString(
                                "date",
                                const.formatMillis(time * 1000,
                                    goalsRevampAddReflectionFragment.datePattern,
                                ),
                            )
                            // Maps TRACKED, SKIPPED and UNTRACKED to "done", "skip" and "none" for
                            // the current_status field.
                            val str = when (firestoreGoal.trackStatus) {
                                GoalTrackStatus.TRACKED -> "done"
                                GoalTrackStatus.SKIPPED -> "skip"
                                GoalTrackStatus.UNTRACKED -> "none"
                            }
                            bundle.putString("current_status", str)
                            fireAnalytics("goals_reflection_save", bundle)
                        }
                    }
                }
            }
            7 -> {
                val bool3 = value as Boolean
                val fragment = primary as GoalsRevampCoreGoalsListingParentFragment
                val disposable = secondary as androidx.navigation.NavController
                // A false value does nothing. A true one refetches the edited goal only when
                // editedGoalId is non-empty, then clears the id so a later true does not fetch
                // again. It also removes the wasGoalEdited flag from the current entry's saved
                // state, so the edit is consumed once.
                if (bool3) {
                    if (fragment.getViewModel().editedGoalId.length > 0) {
                        val fragmentViewModel = fragment.getViewModel()
                        val id = fragment.getViewModel().editedGoalId
                        // id is read before the launch and the field is cleared right after it, so
                        // the coroutine still receives the old id.
                        fragmentViewModel.viewModelScope.launch(fragmentViewModel.dispatcher) {
                            GoalByIdFetcher(fragmentViewModel, id).fetch()
                        }
                        fragment.getViewModel().editedGoalId = ""
                    }
                    val backStackEntry = disposable.currentBackStackEntry
                    if (backStackEntry != null) {
                        val savedStateHandle = backStackEntry.savedStateHandle
                        if (savedStateHandle != null) {
                            savedStateHandle.remove<Boolean>("wasGoalEdited")
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 7 lands here and starts an immediate in-app update
                // for the given info. Its result goes to the activity's updateLauncher.
                val updateInfo = value as AppUpdateInfo
                val binder = primary as AppUpdateManager
                val activity = secondary as SecurityBlockerActivity
                var stringBuilder = StringBuilder()
                // Both required update options are always set, so this check never fails.
                if (3 != 3) {
                    if ((3 and 1).toByte().toInt() == 0) {
                        stringBuilder.append(" appUpdateType")
                    }
                    if ((3 and 2).toByte().toInt() == 0) {
                        stringBuilder.append(" allowAssetPackDeletion")
                    }
                    throw IllegalStateException("Missing required properties:".plus(stringBuilder.toString()))
                }
                binder.startUpdateFlowForResult(updateInfo, activity.updateLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
            }
        }
    }
}
