// This file uses non-public members of ExoPlayer (DefaultAudioSink's release executor) and
// Material's date picker (DateFormatTextWatcher, UtcDates), ExoPlayerImplInternal.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.logs

import android.graphics.Rect
import android.media.AudioTrack
import android.view.View
import com.google.android.exoplayer2.util.ConditionVariable
import app.log.PlayerLog
import com.google.firebase.auth.GetTokenResult
import app.callbacks2.CallbackHolder
import app.campaign.CampaignParams
import app.core.ContextUtils
import app.core2.SdkRegistry
import app.database.DatabaseOwner
import app.database.ListenerEntry
import app.database.ListenerRegistry
import app.database.QueryState
import app.executors.SerialExecutor
import app.experiment.ui.DispatchRunnable
import app.suggested.presenter.SuggestedActivityPresenter
import core.init.InitialisationHandler
import app.journal.ui.UiClickAction
import app.messaging.MessageEvent
import messaging.callback.MessageListener
import app.tasks.ClearTaskRunnable
import app.tasks3.TaskQueue
import timing.TraceAttributes
import app.trigger2.Logger2
import app.ui.binding2.CoursesBinding
import app.ui.binding2.ScreenService
import app.ui.binding2.AnswerInputBinding
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.material.datepicker.UtcDates
import com.google.android.material.datepicker.DateFormatTextWatcher
import com.google.firebase.database.core.TokenProvider
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.utils.CenterZoomLayoutManager
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import core.model.SdkInstance
import kotlin.jvm.internal.Ref
import logging.DebugLogLambda
import app.util.Checks
import java.util.Date

/**
 * Runs one of several unrelated actions chosen by kind, casting target and argument to the types
 * that branch expects. A wrong pairing fails with a ClassCastException at run time.
 */
class TaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        // Only the kind 5 branch uses this; it stays null unless a matching child view is found.
        var f: Float? = null;
        when (kind) {
            0 -> {
                val handler = target as StorageHandler;
                // Defers a notification-click session update so it runs on whatever thread
                // executes this runnable.
                handler.onNotificationClicked2(argument as CampaignParams?);
            }
            1 -> {
                val binding = target as ScreenService;
                val holder = argument as CallbackHolder;
                try {
                    val list = binding.list;
                    val layoutManager = list.layoutManager;
                    val childAt = (layoutManager as CenterZoomLayoutManager).getChildAt(0);
                    if (childAt != null) {
                        // The list is padded by the first child's width on both sides, so the
                        // first and last items can scroll to the middle. If no child is laid out
                        // yet, no padding is applied.
                        list.setPadding(childAt.width, 0, childAt.width, 0);
                    }
                    list.addOnScrollListener(CallbackHolder.ScrollListener(holder));
                    list.smoothScrollToPosition(0);
                } catch (e: Exception) {
                    // This also catches a ClassCastException when the layout manager is not a
                    // CenterZoomLayoutManager.
                    LogHelper.e(holder.tag, e);
                }
            }
            2 -> {
                val audioTrack = target as AudioTrack;
                val callback = argument as ConditionVariable;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The finally block opens the condition even if flush or release throws, so a
                    // thread waiting for the release is not left blocked.
                    callback.open();
                    synchronized(DefaultAudioSink.releaseExecutorLock) {
                        // The shared pending count is decremented under the sink's lock. When the
                        // last pending release finishes, the executor is shut down and the shared
                        // reference cleared.
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor.shutdown();
                            DefaultAudioSink.releaseExecutor = null;
                        }
                    }
                }
            }
            3 -> {
                val entry = target as Map.Entry<*, *>;
                (entry.key as MessageListener).onMessage(argument as MessageEvent);
            }
            4 -> {
                val queue = target as TaskQueue;
                val task = queue.findTask(argument as TraceAttributes);
                // When no task matches the attributes, the queue is left unchanged.
                if (task != null) {
                    queue.items.add(task);
                }
            }
            5 -> {
                val activity = target as SuggestedActivityDetailsActivity;
                val activityId = argument as String;
                try {
                    // The work is skipped once the activity is finishing. The binding is re-read
                    // at each step because it may already be null.
                    if (!activity.isFinishing) {
                        val binding = activity.binding;
                        val adapter = if (binding != null) binding.labelSix.adapter else null;
                        val presenter: SuggestedActivityPresenter? = if (adapter is SuggestedActivityPresenter) adapter else null;
                        if (presenter != null) {
                            val position = presenter.findPosition(activityId);
                            if (position != null) {
                                val currentBinding = activity.binding;
                                if (currentBinding != null) {
                                    val childAt = currentBinding.labelSix.getChildAt(position.index);
                                    if (childAt != null) {
                                        // The offset is the child's y position plus 50 when the
                                        // item is expanded, or 25 otherwise. For example, a child
                                        // at y = 300 that is expanded gives 350.
                                        f = childAt.y + if (position.expanded) 50.0f else 25.0f;
                                    }
                                }
                                if (f != null) {
                                    val postBinding = activity.binding;
                                    // The computed offset is posted to labelFive's queue, so it is
                                    // handled after the current layout pass.
                                    if (postBinding != null) postBinding.labelFive.post(DispatchRunnable(0, activity, f));
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(activity.TAG, e);
                }
            }
            6 -> {
                val sdkInstance = target as SdkInstance;
                val handler = argument as InitialisationHandler;
                try {
                    Logger2.log(0, null, null, DebugLogLambda(handler, 11), 7);
                    val instanceId = sdkInstance.instanceMeta.instanceId;
                    val listener = SdkRegistry.pendingListeners[instanceId];
                    // Nothing happens unless a listener is waiting for this instance id;
                    // initialisation runs just before that listener is notified.
                    if (listener != null) {
                        ContextUtils.initialise(sdkInstance);
                        listener.notifyListener();
                    }
                } catch (th: Throwable) {
                    Logger2.log(sdkInstance.repository, 1, th, null, ClearTaskRunnable(handler, 17), 4);
                }
            }
            7 -> {
                val fragment = target as MoodTrackerAddActivityFragmentNew;
                val sectionHeaderView = argument as View;
                val binding = fragment.binding;
                if (binding != null) {
                    val scrollView = binding.container;
                    if (scrollView != null) {
                        val rect = Rect();
                        scrollView.getDrawingRect(rect);
                        val scrollY = scrollView.scrollY;
                        val top = sectionHeaderView.top;
                        // The visible band runs from scrollY to scrollY plus the drawing height.
                        // For example, with scrollY = 200 and height 800 the band is 200 to 1000;
                        // a header at top 950 with height 100 ends at 1050, so the view scrolls to
                        // 950.
                        if (top < scrollY || sectionHeaderView.height + top > rect.height() + scrollY) {
                            scrollView.smoothScrollTo(0, top);
                        }
                    }
                }
            }
            8 -> {
                val watcher = target as DateFormatTextWatcher;
                val text = argument as String;
                val textInputLayout = watcher.textInputLayout;
                val context = textInputLayout.context;
                val string = context.getString(2132018843);
                // Spaces become non-breaking spaces so each formatted value stays on one line in
                // the error text.
                val format = String.format(context.getString(2132018845), text.replace(' ', '\u00a0'));
                val format2 = context.getString(2132018844);
                // The sample date is today's date on the UTC calendar, rendered with the watcher's
                // own date format.
                val timeInMillis = UtcDates.getTodayCalendar().timeInMillis;
                val dateFormat = watcher.dateFormat;
                val format3 = String.format(format2, dateFormat.format(Date(timeInMillis)).replace(' ', '\u00a0'));
                // The error is three lines built from three resource strings; onInvalidDate is
                // called only after the error is shown.
                textInputLayout.error = string + "\n" + format + "\n" + format3;
                watcher.onInvalidDate();
            }
            9 -> {
                val listener = target as TokenProvider.TokenChangeListener;
                val result = argument as GetTokenResult;
                listener.onTokenChange(result.token);
            }
            10 -> {
                val owner = target as DatabaseOwner;
                val registry = owner.registry;
                val entry = argument as ListenerEntry;
                val query = entry.query;
                val groups = registry.groups;
                // With no group for the query, nothing is removed and no action is taken.
                val group = groups[query];
                var action = ListenerRegistry.ListenAction.NO_ACTION_REQUIRED
                if (group != null) {
                    val listeners = group.listeners;
                    listeners.remove(entry);
                    // If other listeners remain, the action stays NO_ACTION_REQUIRED when any of
                    // them still needs watch. Only when none does and the removed entry did, the
                    // watch connection alone is dropped.
                    if (!listeners.isEmpty()) {
                        val iterator = listeners.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                if (entry.needsWatch()) {
                                    action = ListenerRegistry.ListenAction.REQUIRE_WATCH_DISCONNECTION_ONLY
                                }
                                break
                            }
                            val next = iterator.next() as ListenerEntry;
                            if (next.needsWatch()) {
                                break
                            }
                        }
                    } else {
                        // Removing the last listener always ends the local listen, and also ends
                        // watch when the removed entry needed it.
                        action = if (entry.needsWatch()) ListenerRegistry.ListenAction.TERMINATE_LOCAL_LISTEN_AND_REQUIRE_WATCH_DISCONNECTION else ListenerRegistry.ListenAction.TERMINATE_LOCAL_LISTEN_ONLY
                    }
                    val ordinal = action.ordinal;
                    val writer = registry.writer;
                    // These branches rely on the enum's declaration order. Ordinals 0 and 1 both
                    // drop the group and unlisten, differing only in the flag passed. Ordinal 2
                    // stops only the remote listen. Any other ordinal does nothing.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                writer.log("stopListeningToRemoteStore");
                                val queryState = writer.queryStates[query] as QueryState?;
                                // A query with no recorded state fails the check here before
                                // targetId is read.
                                Checks.check(queryState != null, "Trying to stop listening to a query not found");
                                val targetId = queryState!!.targetId;
                                val list = writer.listenersByTarget[targetId]!!;
                                list.remove(query);
                                // A target may be shared by several queries, so the remote store
                                // stops listening only when its last query is removed.
                                if (list.isEmpty()) {
                                    writer.remoteStore.stopListening(targetId);
                                }
                            }
                        } else {
                            groups.remove(query);
                            writer.unlisten(query, false);
                        }
                    } else {
                        groups.remove(query);
                        writer.unlisten(query, true);
                    }
                }
            }
            11 -> {
                val activity = target as TorleLorActivity;
                val binding = argument as CoursesBinding;
                val clickAction = UiClickAction(binding, 10);
                logError(activity.TAG, null, clickAction);
            }
            12 -> {
                val binding = target as AnswerInputBinding;
                val answers = argument as Ref.ObjectRef<*>;
                // The list must hold at least two elements; index 1 supplies the text.
                val sequence = (answers.element as ArrayList<*>)[1] as CharSequence;
                binding.answerInput.setText(sequence);
            }
            13 -> {
                val task = argument as Runnable;
                val guard = target as SerialExecutor;
                try {
                    task.run();
                } finally {
                    // The guard is released whether the task completes or throws: the executor
                    // moves on to its next command.
                    guard.scheduleNext();
                }
            }
            else -> {
                val message = argument as com.google.android.exoplayer2.PlayerMessage;
                target as com.google.android.exoplayer2.ExoPlayerImplInternal;
                try {
                    // The message handler runs on this thread. The finally block marks the message
                    // processed even if the handler throws, so anything waiting on it is released.
                    synchronized(message) { }
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // A playback exception is logged, then rethrown wrapped in a RuntimeException
                    // so it reaches the executing thread.
                    throw RuntimeException(e);
                }
            }
        }
    }
}
