// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks5

import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.subscription.hold.DialogDismissListener
import app.templates.TemplateDetailFragment
import app.templates.TemplateStepFragment
import app.ui.binding2.MultiLayoutBinding
import app.ui.listeners2.TemplateFragment
import app.ui.callbacks.DispatchingClickListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback object; [branch] selects which behaviour is run against [target].
 */
class CallbackDispatcher(
    val target: Any,
    val branch: Int
) :
    Continuation<Any?, Any?>,
    androidx.activity.result.ActivityResultCallback<Any?>,
    com.google.android.datatransport.Transformer<Any?, Any?>,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    SuccessContinuation<Any?, Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * Casts the event to SessionEvent, encodes it to a string with the shared session encoder and
     * returns that string's UTF-8 bytes. An argument of any other type throws ClassCastException,
     * and branch plays no part here.
     */
    override fun apply(event: Any?): Any? {
        val sessionEvent = event as com.google.firebase.sessions.SessionEvent
        val encoded: String = com.google.firebase.sessions.SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Each listener receives playWhenReady and playbackState read from target, which must be a
     * PlaybackInfo, so every listener in the set sees the same snapshot.
     */
    override fun invoke(listener: Any) {
        val playerListener = listener as com.google.android.exoplayer2.Player.Listener
        val playbackInfo = target as com.google.android.exoplayer2.PlaybackInfo
        playerListener.onPlayerStateChanged(playbackInfo.playWhenReady, playbackInfo.playbackState)
    }

    /**
     * Dispatches on branch: 1 records a finished pending daily task, 3 tracks a completed library
     * item, 4 uploads a picked profile image, 5 hands the result to the bottom sheet, and every
     * other value handles the goals listing result. In each branch, result and target are cast
     * before any try block, so a dispatcher built with a mismatched branch throws
     * ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (branch) {
            1 -> {
                val activityResult = result as androidx.activity.result.ActivityResult
                val activity = target as NotV4RecentActivity
                try {
                    // pendingActivity carries the launched item: first is the TorleLor, second its
                    // metadata and third the course day, each cast to a nullable type so a missing
                    // part is allowed.
                    val pending = activity.pendingActivity
                    if (pending != null) {
                        val torleLor = pending.first as TorleLor?
                        val courseDay = pending.third as CourseDayModelV1?
                        val viewModel = activity.notv4RecentViewModel
                        // Completion is recorded only when the view model exists and resultCode is
                        // -1; the local user update below also needs a signed-in user.
                        if (viewModel != null && activityResult.resultCode == -1) {
                            val user = FirebaseSingleton.user
                            if (user != null) {
                                // Finds the user's mini course by domain and then the plan day by
                                // content_id; when torleLor or courseDay is null, only an entry
                                // whose field is also null can match.
                                val userCourse =
                                    user.miniCourses?.firstOrNull { it.domain == torleLor?.domain }
                                val userDay =
                                    userCourse?.plan?.firstOrNull { it.content_id == courseDay?.content_id }
                                // The isCompleted check stops points from being granted twice: a
                                // repeated result for the same day finds it already completed and
                                // skips the grant of 5 points.
                                if (userDay != null && !userDay.isCompleted) {
                                    userDay.isCompleted = true
                                    FirebaseSingleton.addUserGamificationPointsToFirebase(
                                        GamificationModel(5, "dashboard_daily_task", torleLor?.course)
                                    )
                                }
                            }
                            // updateActivityCompletion runs even when no user is signed in; null
                            // ids fall back to empty strings, and missing metadata counts as free.
                            val metadata = pending.second as TorleLorMetadata?
                            viewModel.updateActivityCompletion(
                                courseDay?.content_id ?: "",
                                "main_activity",
                                courseDay?.content_label ?: "",
                                torleLor?.domain ?: "",
                                metadata?.isFree ?: true
                            )
                        }
                        // Cleared whether or not the result was successful, so a later result
                        // cannot apply to this item again; an exception thrown earlier leaves it
                        // set.
                        activity.pendingActivity = null
                    }
                } catch (e: Exception) {
                    LogHelper.e(activity.TAG, e)
                }
            }

            3 -> {
                val activityResult = result as androidx.activity.result.ActivityResult
                val popupMenuHelper = target as LibraryParentFragment
                val data = activityResult.data
                // Tracking happens only when the returned intent has isCompleted set to true; a
                // result with no data does nothing.
                if (data != null && data.getBooleanExtra("isCompleted", false)) {
                    val ids = popupMenuHelper.lastItemArgs
                    // Tracking needs exactly three ids. Any other count, or any blank id, records
                    // nothing.
                    if (ids.size == 3) {
                        for (id in ids) {
                            if (id.isBlank()) {
                                return
                            }
                        }
                        // The three ids are passed in their stored order, together with the view
                        // model's selected domain and whether the item was opened as free.
                        val viewModel = popupMenuHelper.libraryViewModel
                        viewModel.trackItemEvent(
                            ids[0],
                            ids[1],
                            ids[2],
                            viewModel.selectedDomain,
                            popupMenuHelper.openedAsFree
                        )
                    }
                }
            }

            4 -> {
                val uri = result as Uri?
                val activity = target as ProfileRevampActivity
                val viewModel = activity.profileViewModel
                // A null Uri means nothing was picked, so no upload starts. The upload runs on the
                // IO dispatcher inside viewModelScope, so it is tied to the view model's lifetime
                // rather than the activity's.
                if (uri != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.uploadProfileImage(uri)
                    }
                }
            }

            // All handling of this result lives in onSettingsResult; target must be the sheet
            // itself.
            5 -> NotificationPermissionBottomSheet.onSettingsResult(
                target as NotificationPermissionBottomSheet,
                result as androidx.activity.result.ActivityResult
            )

            else -> {
                val activityResult = result as androidx.activity.result.ActivityResult
                val fragment = target as GoalsRevampListingFragment
                try {
                    // Without a selected goal, or when resultCode is not -1, the result is
                    // ignored.
                    val goal = fragment.selectedGoal
                    if (goal != null && activityResult.resultCode == -1) {
                        val data = activityResult.data
                        if (data != null && data.getBooleanExtra("markGoalComplete", false)) {
                            // The status is updated for the goal at currentSelection, and the
                            // adapter row at that same position is then refreshed; if goalsAdapter
                            // is null, only the view model is updated.
                            fragment.goalsViewModel.updateGoalStatus(goal, fragment.currentSelection, 2, null)
                            fragment.goalsAdapter?.refreshItem(fragment.currentSelection)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.TAG, e)
                }
            }
        }
    }

    /**
     * Branch 6 handles the reset item on TorleLorActivity; branch 7 and every other value open a
     * TemplateFragment from a template fragment. Branch 6 returns true for every item, even one
     * whose id does not match, while the other branches consume only the matching id.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (branch) {
            6 -> {
                val activity = target as TorleLorActivity
                if (item.itemId == 2131361982) {
                    try {
                        val torleLorUtils = activity.torleLorUtilsLazy.value
                        // A progress of 0 means there is nothing to reset, so only a short toast
                        // appears; any other value builds a confirmation dialog.
                        if (torleLorUtils.getTorleLorProgress(activity.torleLor) == 0) {
                            val failToast =
                                Toast.makeText(activity, "There is no data to reset here.", Toast.LENGTH_SHORT)
                            failToast.show()
                        } else {
                            // The dialog layout is inflated anew on each click. footerView gets a
                            // DispatchingClickListener holding the dialog and the activity, and
                            // iconView gets a DialogDismissListener on the same dialog.
                            val binding = MultiLayoutBinding.inflate(activity.layoutInflater)
                            val dialog = UiUtils.getStyledDialog(binding.root, activity, 2132083593)
                            // If the window is null, this assertion throws and control moves to
                            // the catch block below.
                            val window = dialog.window!!
                            window.attributes.windowAnimations = 2132083000
                            binding.subtitleText.text = activity.getString(2132019554)
                            binding.titleText.text = activity.getString(2132019552)
                            binding.footerView.setOnClickListener(DispatchingClickListener(5, dialog, activity))
                            binding.iconView.setOnClickListener(DialogDismissListener(dialog, 3))
                            dialog.show()
                        }
                    } catch (e: Exception) {
                        // On any failure, the lazily held dialog is dismissed if present and a
                        // generic toast is shown; reading dialogLazy.value creates the dialog if
                        // it was not created yet.
                        val dialog = activity.dialogLazy.value
                        dialog?.dismiss()
                        Utils.showCustomToast(activity, "Something went wrong. Please try again!")
                    }
                }
                true
            }

            7 -> {
                val fragment = target as TemplateStepFragment
                if (item.itemId == 2131361984) {
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment())
                    true
                } else {
                    false
                }
            }

            else -> {
                val fragment = target as TemplateDetailFragment
                if (item.itemId == 2131361984) {
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment())
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Target must be a DefaultFirebaseAppCheck. The token is cached, the next refresh is
     * scheduled, both listener lists are notified, and a completed task holding the same token is
     * returned.
     */
    override fun then(token: Any?): Task<Any?> {
        val appCheck = target as com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
        val appCheckToken = token as com.google.firebase.appcheck.AppCheckToken
        appCheck.backgroundExecutor.execute(app.dispatch4.TaskRunnable(11, appCheck, appCheckToken))
        // The token is handed to the executor before it is stored in cachedToken.
        appCheck.cachedToken = appCheckToken
        val refreshManager = appCheck.tokenRefreshManager
        // Other token types are rebuilt through DefaultAppCheckToken.constructFromRawToken so the timing fields used below are
        // present.
        val defaultToken: com.google.firebase.appcheck.internal.DefaultAppCheckToken = if (appCheckToken is com.google.firebase.appcheck.internal.DefaultAppCheckToken) {
            appCheckToken
        } else {
            com.google.firebase.appcheck.internal.DefaultAppCheckToken.constructFromRawToken(appCheckToken.token)
        }
        // Refresh halfway through the token's lifetime plus five minutes, but no later than a minute before it expires.
        refreshManager.nextRefreshTimeMillis = defaultToken.receivedAtTimestamp + (defaultToken.expiresInMillis * 0.5).toLong() + 300000L
        // For example, with expiresInMillis = 600,000 ms the refresh time is receivedAtTimestamp +
        // 600,000. If that passes expireTimeMillis, it becomes expireTimeMillis minus 60,000 ms instead.
        if (refreshManager.nextRefreshTimeMillis > defaultToken.expireTimeMillis) {
            refreshManager.nextRefreshTimeMillis = defaultToken.expireTimeMillis - 60000L
        }
        // Whether to schedule is left to shouldScheduleRefresh; the delay passed is measured from
        // the current time.
        if (refreshManager.shouldScheduleRefresh()) {
            refreshManager.tokenRefresher.scheduleRefresh(refreshManager.nextRefreshTimeMillis - System.currentTimeMillis())
        }
        // Token listeners are notified before result listeners; the second list receives a
        // DefaultAppCheckTokenResult built from the same token.
        for (listener in appCheck.appCheckListenerList) {
            listener.onAppCheckTokenChanged(appCheckToken)
        }
        val tokenResult = com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult.constructFromAppCheckToken(appCheckToken)
        for (listener in appCheck.appCheckTokenListenerList) {
            listener.onAppCheckTokenChanged(tokenResult)
        }
        return Tasks.forResult<Any?>(appCheckToken)
    }

    /**
     * Returns true only when the enqueue task succeeded; on success it logs the session id and
     * deletes the report file, and on failure it logs the task's exception.
     */
    override fun then(task: Task<Any?>): Any? {
        val succeeded: Boolean
        if (task.isSuccessful) {
            val report = task.result as com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
            val logger = com.google.firebase.crashlytics.internal.Logger.getLogger()
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
            val file = report.reportFile
            // A failed delete is only logged as a warning; the result stays true because the
            // report was still enqueued.
            if (file.delete()) {
                logger.d("Deleted report file: " + file.path)
            } else {
                logger.w("Crashlytics could not delete report file: " + file.path, null)
            }
            succeeded = true
        } else {
            // When enqueueing fails, the report file is not touched.
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            succeeded = false
        }
        return succeeded
    }
}
