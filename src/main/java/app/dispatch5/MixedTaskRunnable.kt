/*
 * Picks one of thirteen behaviours by kind: twelve numbered cases, plus a final branch that
 * scrolls a coachmark overlay for every other value. Each case casts target to the type it needs.
 * Several cases hand work onward: kind 6 posts a new instance on the view model's handler every
 * 100 ms while playback runs, and kind 11 starts a delegate worker whose completion is handled by
 * W_2 on the worker's background executor. W_2 and the failure path of kind 11 take the same
 * worker.lock before reading areConstraintsUnmet and setting the worker's future. The secondary
 * constructor builds kind 10 from a listener set.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")
package app.dispatch5

import android.app.AlertDialog
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentTransition
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.utils.SynchronousExecutor
import app.bririria.viewmodel.AudioViewModel
import tasks.PendingTask
import app.coachmark.CoachmarkOverlay
import com.facebook.internal.FetchedAppSettingsManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeLoadingActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseApiUtil
import app.ui.binding2.ScrollContentBinding
import functions.StringConcat
import app.adapters.TaskRunnable
import androidx.work.impl.utils.futures.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture
import app.hooks.PostHook
import app.trigger2.Logger2
import app.push.NotificationChannelLogSupplier
import app.push.RequestPermissionLogSupplier
import metrics.TraceMetric
import components.dashboard.utils.OnboardingIntentFactory
import routing.EntryRouter
import com.google.firebase.firestore.local.SQLiteSchema
import tasks.CountdownTask
import timing.TraceAttributes
import java.util.LinkedHashSet
import com.dorrino.b2b.utils.sendCourseApiRequest

class MixedTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Records the _experiment_onDrawFoQ trace once
                val t = target as AppStartTrace
                // Checking q for null makes this a one-time step: q is set before anything else,
                // so a second run finds it non-null and records nothing.
                if (t.q == null) {
                    t.q = TraceAttributes()

                    val onDrawBuilder = TraceMetric.newBuilder()
                    onDrawBuilder.setName("_experiment_onDrawFoQ")
                    onDrawBuilder.setClientStartTimeUs(t.b().micros)
                    // The onDraw span runs from b() to the q value just created.
                    onDrawBuilder.setDurationUs(t.b().durationUntil(t.q))

                    val onDrawTrace = onDrawBuilder.build()
                    val foregroundBackgroundSequence = t.d
                    foregroundBackgroundSequence.addSubtrace(onDrawTrace)

                    // The class-load sub-trace, from b() to a(), is added only when g is non-null.
                    if (t.g != null) {
                        val classLoadBuilder = TraceMetric.newBuilder()
                        classLoadBuilder.setName("_experiment_procStart_to_classLoad")
                        classLoadBuilder.setClientStartTimeUs(t.b().micros)
                        classLoadBuilder.setDurationUs(t.b().durationUntil(t.a()))
                        foregroundBackgroundSequence.addSubtrace(classLoadBuilder.build())
                    }

                    val foregroundValue = if (t.F) "true" else "false"
                    // copyOnWrite comes before instance is edited directly, so the change does not
                    // reach any message already built from this builder.
                    foregroundBackgroundSequence.copyOnWrite()
                    TraceMetric.mutableCustomAttributes(foregroundBackgroundSequence.instance).put("systemDeterminedForeground", foregroundValue)
                    foregroundBackgroundSequence.putCounter(t.D, "onDrawCount")

                    val perfSession = t.B.a()
                    foregroundBackgroundSequence.copyOnWrite()
                    TraceMetric.addPerfSession(foregroundBackgroundSequence.instance, perfSession)

                    // The finished sequence goes to t.f only after every sub-trace, attribute,
                    // counter and session has been added.
                    t.f(foregroundBackgroundSequence)
                }
            }
            1 -> {
                // Decrement the counter, then finish or fail once it runs out
                val filter = target as CountdownTask
                // Everything here runs under filter.lock and only while done is false. For
                // example, remaining 1 becomes 0 and finish() is called; remaining 0 becomes -1
                // and failure is set to an IllegalStateException; remaining 3 becomes 2 and
                // nothing else happens.
                synchronized(filter.lock) {
                    if (!filter.done) {
                        filter.remaining -= 1L
                        val remaining = filter.remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val e = IllegalStateException()
                                // Taking filter.lock again is allowed because synchronized uses
                                // JVM monitors, which are reentrant for the thread already holding
                                // them.
                                synchronized(filter.lock) {
                                    filter.failure = e
                                }
                            } else {
                                filter.finish()
                            }
                        }
                    }
                }
            }
            2 -> {
                FragmentTransition.setViewVisibility(target as ArrayList<android.view.View>, 4)
            }
            3 -> {
                // FetchedAppSettingsManager.b(callback)
                (target as FetchedAppSettingsManager.FetchedAppSettingsCallback).onError()
            }
            4 -> {
                // Scroll to the bottom of the scroll view's content
                val adapter = target as ScrollContentBinding
                val editText = adapter.scrollRoot as android.widget.ScrollView
                // The target is the bottom edge of the last child plus the bottom padding, and
                // visibleBottom is where the viewport ends now. For example, a child bottom of
                // 1200, padding 20, scrollY 300 and height 800 give a scroll of 1220 - 1100 = 120.
                val maxScrollY = editText.getChildAt(editText.childCount - 1).bottom + editText.paddingBottom
                val visibleBottom = editText.scrollY + editText.height
                editText.smoothScrollBy(0, maxScrollY - visibleBottom)
            }
            5 -> {
                // Creates the data_migrations table
                (target as SQLiteSchema).db.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))")
            }
            6 -> {
                // Publishes the current playback position and reposts itself while tracking
                val player = target as AudioViewModel
                val state = player.playbackState
                var position = state.position
                // While playing (state 3), the position is projected forward: time elapsed since
                // the last update, multiplied by the playback speed, plus the stored position. For
                // example, 5000, an update 1000 ms ago and speed 1.0 give 6000.
                if (state.state == 3) {
                    position = ((SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed + position).toLong()
                }
                // postValue may be called from any thread. Skipping equal values means observers
                // see a change only when the position has moved.
                val positionData = player.position
                val current = positionData.value as Long?
                if (current == null || current != position) {
                    positionData.postValue(position)
                }
                if (player.isPlaying) {
                    // A new instance is posted every 100 ms while isPlaying stays true, so
                    // publishing stops by itself once playback ends.
                    val r = MixedTaskRunnable(player, 6)
                    player.handler.postDelayed(r, 100L)
                }
            }
            7 -> {
                // AlertDialog.Builder → create().show()
                (target as AlertDialog.Builder).create().show()
            }
            8 -> {
                PendingTask.execute(target as PendingTask)
            }
            9 -> {
                // ResetProgrammeLoadingActivity run — determine course and navigate
                val activity = target as ResetProgrammeLoadingActivity
                val user = FirebaseSingleton.user
                val courseNameMap = user?.courseNameMap

                // A null user, a null map and an empty map all take the else branch.
                if (courseNameMap != null && !courseNameMap.isEmpty()) {
                    // Only the key of the first entry, in the map's iteration order, is sent.
                    val firstCourse = courseNameMap.entries.firstOrNull()
                    if (firstCourse != null) {
                        CourseApiUtil().sendCourseApiRequest(firstCourse.key)
                    }
                    activity.startActivity(OnboardingIntentFactory().createIntent(activity, false))
                    activity.finish()
                }
                else {
                    // With no courses, the activity restarts at the entry route with reset_flag
                    // set to true. Both branches finish this activity after starting the next one.
                    activity.startActivity(
                        EntryRouter.resolveStartIntent(activity)
                            .putExtra("reset_flag", true)
                    )
                    activity.finish()
                }
            }
            10 -> {
                // Notifies every listener, logging failures
                val listeners = target as LinkedHashSet<*>
                try {
                    // The inner catch keeps one failing listener from stopping the rest. The outer
                    // catch covers errors from iterating the set itself, such as a
                    // ConcurrentModificationException if the set changes during the loop.
                    for (listener in listeners as Set<PostHook>) {
                        try {
                            listener.onTrigger()
                        } catch (e: Throwable) {
                            val logger = Logger2.instance
                            Logger2.Default.print(1, e, null, RequestPermissionLogSupplier.INSTANCE, 4)
                        }
                    }
                } catch (e: Throwable) {
                    val logger = Logger2.instance
                    Logger2.Default.print(1, e, null, NotificationChannelLogSupplier.INSTANCE, 4)
                }
            }
            11 -> {
                // Starts the delegate worker when its constraints are met
                val worker = target as ConstraintTrackingWorker
                // A cancelled future ends the step at once without setting any result.
                if (worker.future.value !is AbstractFuture.Cancellation) {
                    val className = worker.inputData
                        .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.get()
                    // A null or empty class name skips everything below and sets a failure result.
                    if (className != null && className.length != 0) {
                        val createdWorker = worker.workerFactory.createWorkerWithDefaultFallback(worker.applicationContext, className, worker.workerParameters)
                        worker.delegate = createdWorker
                        // The delegate field is set before the null check, so it holds null when
                        // the factory returned none.
                        if (createdWorker == null) {
                            logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.")
                            worker.future.set(ListenableWorker.Result.failure())
                        } else {
                            val runtime = WorkManagerImpl.getInstance(worker.applicationContext)
                            val specDao = runtime.workDatabase.workSpecDao()
                            val workSpec = specDao.getWorkSpec(worker.id.toString())
                            // A missing work spec for this worker's id also ends in failure.
                            if (workSpec == null) {
                                worker.future.set(ListenableWorker.Result.failure())
                            } else {
                                val tracker = WorkConstraintsTracker(runtime.trackers)
                                val dispatcher = runtime.workTaskExecutor.taskCoroutineDispatcher
                                // listen reports constraint changes for this spec to the worker on
                                // the task dispatcher. The listener added next runs on the
                                // completing thread, through SynchronousExecutor, when the future
                                // finishes.
                                val job = tracker.listen(workSpec, dispatcher, worker)
                                worker.future.addListener(TaskRunnable(job, 15), SynchronousExecutor())
                                // Constraints are checked once here: if they are met the delegate
                                // starts, and if not a retry is requested right away.
                                if (tracker.areAllConstraintsMet(workSpec)) {
                                    logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "Constraints met for delegate " + className)
                                    try {
                                        val delegate = worker.delegate!!
                                        val startFuture = delegate.startWork()
                                        // W_2 runs when the delegate's start future completes, on
                                        // the worker's background executor, and chooses between a
                                        // retry and forwarding that result.
                                        startFuture.addListener(W_2(5, worker, startFuture), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val tag = Logger.tagWithPrefix("ConstraintTrkngWrkr")
                                        val message = StringConcat.of("Delegated worker ", className,
                                            " threw exception in startWork.")
                                        // The exception is logged only when mLoggingLevel is at
                                        // most 3; the result below is set either way.
                                        if ((logger as Logger.LogcatLogger).mLoggingLevel <= 3) {
                                            Log.d(tag, message, e)
                                        }
                                        // Under worker.lock, constraints that are unmet at the
                                        // time of the exception turn the result into a retry;
                                        // otherwise the work fails.
                                        synchronized(worker.lock) {
                                            if (worker.areConstraintsUnmet) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                                worker.future.set(ListenableWorker.Result.retry())
                                            } else {
                                                worker.future.set(ListenableWorker.Result.failure())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "Constraints not met for delegate " + className + ". Requesting retry.")
                                    worker.future.set(ListenableWorker.Result.retry())
                                }
                            }
                        }
                    } else {
                        logger.error(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.")
                        worker.future.set(ListenableWorker.Result.failure())
                    }
                }
            }
            else -> {
                // CoachmarkOverlay.scrollToTarget
                (target as CoachmarkOverlay).scrollToTarget()
            }
        }
    }

    /**
     * Builds a kind 10 runnable that notifies the given set of listeners.
     */
    constructor(listeners: LinkedHashSet<*>, s: String?) : this(listeners, 10)
}

/**
 * WorkManager's own step after the delegate worker started (ConstraintTrackingWorker's
 * setupAndRunConstraintTrackingWork lambda, kind 5 of the merged lambda class): under the worker's
 * lock, unmet constraints turn the result into a retry; otherwise the delegate's future is
 * forwarded as the worker's result.
 */
private class W_2(
    private val kind: Int,
    private val worker: ConstraintTrackingWorker,
    private val startFuture: ListenableFuture<ListenableWorker.Result>
) : Runnable {
    /**
     * setFuture makes the worker's future complete with whatever the delegate's future completes
     * with, including cancellation or failure.
     */
    override fun run() {
        synchronized(worker.lock) {
            if (worker.areConstraintsUnmet) {
                worker.future.set(ListenableWorker.Result.retry())
            } else {
                worker.future.setFuture(startFuture)
            }
        }
    }
}
