// Kind 0 is firebase-components' own LazySet.add body (its private fields providers/actualSet); kinds 4 and 5
// are Facebook ViewIndexer's / LoginLogger's own lambda bodies (private indexingTimer, previousDigest, logger).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.assessment.ui.AssessmentFragment
import app.dashboard.callbacks.GoalsRevampDashboardFragment as GoalsRevampCardFragment
import app.events.EventQueue
import app.executors.TaskExecutor
import com.google.firebase.components.LazySet
import com.google.firebase.inject.Provider
import app.scheduling.ScheduledTask
import app.tracking.Tracker
import app.ui.binding2.ButtonPanelBinding
import app.ui.binding2.DialogBinding
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.login.LoginLogger
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import java.util.Timer
import java.util.TimerTask

// Runs one of several small tasks, chosen by [type], on the two given arguments.
class DispatchRunnable(
        val type: Int,
        val arg1: Any?,
        val arg2: Any?
) : Runnable {

    /**
     * Each kind casts arg1 and arg2 to its own types; any kind above 8 or below 0 runs the
     * assessment button branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                val campaignLambda = arg1 as LazySet<Any?>
                val providerHolder = arg2 as Provider<Any?>

                // The check of actualSet and the add happen under one lock, so code synchronized
                // on the same set cannot build it in between.
                synchronized(campaignLambda) {
                    val campaignHandler = campaignLambda.actualSet

                    if (campaignHandler == null) {
                        campaignLambda.providers.add(providerHolder)
                    } else {
                        // Once the set exists, the provider is resolved immediately with get().
                        campaignHandler.add(providerHolder.get())
                    }
                }
            }

            1 -> {
                val runnable = arg1 as Runnable

                try {
                    // A failure is reported to the worker's executor and then rethrown, so the
                    // thread running this still sees it.
                    runnable.run()
                } catch (e: Exception) {
                    (arg2 as TaskExecutor.Worker).executor.reportError(e)
                    throw e
                }
            }

            2 -> {
                val storageTask = arg1 as ScheduledTask
                @Suppress("UNCHECKED_CAST")
                val continuation = arg2 as (freshStateTask: ScheduledTask) -> Any?
                storageTask.action.run()
                continuation(storageTask)
            }

            3 -> {
                val viewBinding = arg1 as DialogBinding
                val cardFragment = arg2 as GoalsRevampCardFragment

                // Any exception while attaching the touch listener, a failed cast included, is
                // logged with the fragment's tag instead of being thrown.
                try {
                    val recyclerView = viewBinding.recyclerView as RecyclerView

                    recyclerView.addOnItemTouchListener(
                        GoalsRevampCardFragment.GoalsCarouselTouchListener(
                            cardFragment,
                            viewBinding
                        )
                    )
                } catch (e: Exception) {
                    LogHelper.e(cardFragment.logTag, e)
                }
            }

            4 -> {
                val viewIndexer = arg1 as ViewIndexer
                val indexingTask = arg2 as TimerTask
                // facebook-core ViewIndexer's schedule$lambda-0: restart the indexing timer (every 1 s)
                try {
                    // The old timer is cancelled first so only one schedule runs, and the digest
                    // is cleared before the new one starts. Example: the task fires at 0 ms, 1000
                    // ms, 2000 ms and onward.
                    viewIndexer.indexingTimer?.cancel()
                    viewIndexer.previousDigest = null
                    viewIndexer.indexingTimer = Timer().apply { scheduleAtFixedRate(indexingTask, 0, 1000) }
                } catch (e: Exception) {
                    Log.e(ViewIndexer::class.java.canonicalName ?: "", "Error scheduling indexing job", e)
                }
            }


            5 -> {
                val loginLogger = arg1 as LoginLogger
                val extras = arg2 as Bundle
                // facebook-common LoginLogger's logHeartbeatEvent$lambda-0
                loginLogger.logger.logEventImplicitly("fb_mobile_login_heartbeat", extras)
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = arg2 as TaskCompletionSource<Any?>
                val worker = arg1 as FirebaseMessaging
                // blockingGetToken blocks the current thread; its result or exception goes to the
                // completion source, so whoever waits on that task receives it.
                try {
                    worker.blockingGetToken().let { r ->
                        taskCompletionSource.setResult(r)
                    }
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            7 -> {
                val imageView = arg1 as ImageView
                val view = arg2 as View
                UiUtils.bindThumbnailToAttachment(imageView, view)
            }

            8 -> {
                val queue = arg1 as EventQueue
                val event = arg2 as Tracker.Event
                queue.enqueue(event)
            }

            else -> {
                val assessmentFragment = arg1 as AssessmentFragment
                val binding = arg2 as ButtonPanelBinding
                // If the fragment is no longer added, no listeners are set.
                if (!assessmentFragment.isAdded) return
                // The fragment itself handles clicks on all five views.
                binding.buttonFirst.setOnClickListener(assessmentFragment)
                binding.buttonSecond.setOnClickListener(assessmentFragment)
                binding.buttonThird.setOnClickListener(assessmentFragment)
                binding.loadingView.setOnClickListener(assessmentFragment)
                binding.statusText.setOnClickListener(assessmentFragment)
            }
        }
    }
}
