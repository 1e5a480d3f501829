/*
 * Bundles five callbacks behind one function object: kind picks the branch, and each branch casts
 * owner, value, extra and the argument to the types it needs, so a mismatched combination fails
 * with ClassCastException. Kind 0 serves as a Compose DisposableEffect body, registering a
 * keyboard listener and returning its ListenerDisposable. Kind 1 reacts to asset download status
 * lists for one file on an N14CScreenFragment. Kinds 2 to 4 consume a single-use event and either
 * defer a result by fetching the latest goal log entry or save a timestamped result at once. Other
 * kinds add or remove a goal log on a HomeFragment, or open goals.
 */
package app.ui.util

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import app.analytics.AnalyticsHelper
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.GoalSetupFragment2
import app.ui.listeners2.HomeFragment
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.OpenGoalsEvent
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.data.AssetDownloadStatusModel
import com.dorrino.b2b.components.bririRia.data.DownloadStatus
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult26Model
import com.dorrino.b2b.model.ScreenResult2Model
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils

// Several unrelated callbacks share this class; kind selects which one runs.
class DynamicScreenCallback(
    private val owner: Any?,
    private val value: Any?,
    private val extra: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Only kind 0 returns an object the caller uses; every other branch ends in Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val listener = KeyboardVisibilityListener(value as View, extra as (Boolean) -> Unit)
            // p1 is ignored here; when called as a DisposableEffect body it is the effect scope,
            // and insets are read from value, the View.
            val treeObserver = owner as ViewTreeObserver
            treeObserver.addOnGlobalLayoutListener(listener)
            // The disposable holds this same observer and listener, so disposing it removes
            // exactly this registration.
            ListenerDisposable(treeObserver, listener)
        }

        1 -> {
            @Suppress("UNCHECKED_CAST")
            val downloadModels = p1 as ArrayList<AssetDownloadStatusModel>
            val thiz = owner as N14CScreenFragment
            val fileName = value as String
            val shouldAutoRetry = extra as String
            // A failed download is retried up to three times, then the error is shown once
            if (downloadModels.find { it.fileName == fileName }?.downloadStatus == DownloadStatus.COMPLETED) {
                // Each test looks up the entry whose fileName matches; if none matches, the status
                // is null and no branch runs, so retry and toast state stay untouched.
                AnalyticsHelper.logEvent("activity_video_auto_download_yes", Bundle().apply { thiz.addLogParams(this) })
                thiz.autoDownloadEnabled = true
                thiz.onAssetDownloaded(fileName)
            } else if (downloadModels.find { it.fileName == fileName }?.downloadStatus == DownloadStatus.FAILED && thiz.retryCount < 3) {
                AnalyticsHelper.logEvent("activity_video_auto_download_fail", Bundle().apply { thiz.addLogParams(this) })
                thiz.retryAssetDownload(shouldAutoRetry, fileName)
            } else if (downloadModels.find { it.fileName == fileName }?.downloadStatus == DownloadStatus.FAILED && thiz.retryCount >= 3 && !thiz.failureToastShown) {
                // Example: retryCount 3 with failureToastShown false disables auto download and
                // shows the error message; the flag then makes later FAILED lists fall through
                // every branch.
                thiz.autoDownloadEnabled = false
                thiz.failureToastShown = true
                Toast.makeText(thiz.requireContext(), thiz.errorState?.message, Toast.LENGTH_SHORT).show()
            }
            Unit
        }

        2 -> {
            val res = p1 as SingleUseEvent<*>
            (owner as CustomFragment).run {
                val goalsViewmodel = value as FirestoreGoalsViewModel
                val tag = extra as String
                (res.contentIfNotHandled as Pair<*, *>?)?.also {
                    if (act.isGoalFlow || act.isLogFlow) {
                        // In a goal or log flow nothing is saved here; resultPending records that
                        // the result waits on fetchLatestGoalLogEntry for this tag.
                        resultPending = true
                        goalsViewmodel.fetchLatestGoalLogEntry(tag, false)
                    } else
                        saveResult(tag, ScreenResult26Model(Utils.getTimeInSeconds()))
                }
            }
            Unit
        }

        3 -> {
            val res = p1 as SingleUseEvent<*>
            (owner as GoalSetupFragment2).run {
                val goalsViewmodel = value as FirestoreGoalsViewModel
                val tag = extra as String
                (res.contentIfNotHandled as Pair<*, *>?)?.also {
                    // A null goal or a dataTypeKey other than result_2 takes the save path even in
                    // a goal or log flow.
                    if ((templateActivity().isGoalFlow || templateActivity().isLogFlow) && (it.second as FirestoreGoal?)?.dataTypeKey == "result_2") {
                        resultPending = true
                        goalsViewmodel.fetchLatestGoalLogEntry(tag, false)
                    } else saveResult(tag, ScreenResult2Model(Utils.getTimeInSeconds()))
                }
            }
            Unit
        }

        4 -> {
            val res = p1 as SingleUseEvent<*>
            (owner as ItemMenuFragment).run {
                val goalsViewmodel = value as FirestoreGoalsViewModel
                val tag = extra as String
                (res.contentIfNotHandled as Pair<*, *>?)?.also {
                    // Example: goal flow with a completed goal and no log flow makes the middle
                    // test false, so ScreenResult6Model is saved; templateData log set to true
                    // also forces saving.
                    if (act.templateData["log"] != true && ((act.isGoalFlow && !act.isGoalCompleted) || act.isLogFlow) && (it.second as FirestoreGoal?)?.dataTypeKey == "result_6") {
                        resultPending = true
                        goalsViewmodel.fetchLatestGoalLogEntry(tag, false)
                    } else saveResult(tag, ScreenResult6Model(Utils.getTimeInSeconds()))
                }
            }
            Unit
        }

        else -> {
            // A null event skips the goal log logic and shows an OpenGoalsEvent fragment instead.
            val event = p1 as SingleUseEvent<*>?
            (owner as TemplateActivity).run {
                val thiz = value as HomeFragment
                val resultModel = thiz.resultModel
                val tag = extra as String
                event?.apply {
                    // With goalLogAdded already true the log is removed and progress follows
                    // dayCount; otherwise the flag is set, the log is added and progress follows
                    // selectedDayIndex.
                    if (goalLogAdded) thiz.goalsViewModel.value.run {
                        dayCount.observe(thiz.viewLifecycleOwner, HomeFragment.YesNoObserver<Int?> { position -> if (position != null) updateProgress(position) })
                        removeGoalLog(resultModel, tag)
                    }
                    else {
                        goalLogAdded = true
                        thiz.goalsViewModel.value.run {
                            selectedDayIndex.observe(thiz.viewLifecycleOwner, HomeFragment.YesNoObserver<Int?> { position -> if (position != null) updateProgress(position) })
                            addGoalLog(resultModel, tag)
                        }
                    }
                } ?: showFragment(OpenGoalsEvent())
            }
            Unit
        }
    }
}
