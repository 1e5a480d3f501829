/*
 * Runs one deferred task chosen by kind, with target and payload cast to the types that task
 * needs. The tasks scroll an activity's scroll view, start in-app messaging for an SDK instance,
 * register a Firestore query listener, log through a journal edit block, or fill an edit text from
 * a list held in a Ref. A kind that does not match the passed types fails at its casts.
 */
package app.experiment.ui

import android.content.Context
import androidx.core.widget.NestedScrollView
import app.dispatch3.JournalEditActions
import app.logs.NonInteractiveLogSupplier
import app.status.ClearAssetsCallback
import app.ui.binding.EditTextBinding
import app.ui.binding2.MainScreenBinding
import app.util.Checks
import com.google.firebase.firestore.core.EventManager
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.QueryListener
import com.google.firebase.firestore.local.TargetData
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandEditText
import inapp.InAppManager
import inapp3.AppOpenHandler
import core.model.SdkInstance
import utils.TimeUtils
import kotlin.jvm.internal.Ref

/**
 * Runnable that runs one of several deferred tasks, chosen by [kind], on [target] and [payload].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {
    override fun run() { when (kind) {
            0 -> {
        val targetPos = payload as Float
        val activity = target as SuggestedActivityDetailsActivity
        // A zero-velocity fling is issued before the smooth scroll. The payload is truncated to
        // whole pixels, so 412.8f scrolls to 412, and any exception is logged under the activity's
        // tag rather than thrown.
        try {
            (activity.binding?.scrollView as NestedScrollView?)?.fling(0)
            (activity.binding?.scrollView as NestedScrollView?)?.smoothScrollTo(0, targetPos.toInt())
        } catch (ex: Exception) {
            LogHelper.e(activity.tag, ex)
        }
    }
            1 -> {
        val context = target as Context
        val sdkInstance = payload as SdkInstance
        val appOpenHandler = AppOpenHandler(context, sdkInstance)
        val repository = appOpenHandler.repository
        try {
            // From here on everything is inside the try, so a failure in logging, cleanup or the
            // controller calls is caught as Throwable and logged instead of escaping run.
            sdkInstance.logger.log(message = ClearAssetsCallback(appOpenHandler, 5))
            val now = TimeUtils.currentTime()
            // Cached HTML assets are cleared only when the last cleanup is older than 900.
            if (repository.localRepository.storage.preferences.getLong("inapp_html_assets_delete_time", 0L) + 900L < now) {
                appOpenHandler.clearHtmlAssets()
                // The time is saved only after clearHtmlAssets returns, so a cleanup that throws
                // is tried again on the next run.
                repository.localRepository.storage.preferences.saveLong(now, "inapp_html_assets_delete_time")
            }
            InAppManager.controllerFor(sdkInstance).initialise(context)
            InAppManager.controllerFor(sdkInstance).sync(context)
        } catch (th: Throwable) {
            sdkInstance.logger.log(1, th, message = NonInteractiveLogSupplier(appOpenHandler, 5))
        }
            }
            2 -> {
        val eventManager = (target as FirestoreClient).eventManager
        val listener = payload as QueryListener
        val query = listener.query
        var listenerAction = EventManager.ListenerSetupAction.NO_ACTION_REQUIRED
        val queries = eventManager.queries
        // The action is decided before the new listener is added, so the scan below sees only
        // listeners already on the query.
        var queryInfo = queries[query]
        if (queryInfo != null) {
            // Watch connection is needed only if no existing listener listens to the remote store.
            val it = queryInfo.listeners.iterator()
            // Ends with NO_ACTION_REQUIRED as soon as an existing listener listens to the remote
            // store. Only if none does and the new one does is a watch connection requested.
            while (true) {
                if (!it.hasNext()) {
                    if (listener.listensToRemoteStore()) {
                        listenerAction = EventManager.ListenerSetupAction.REQUIRE_WATCH_CONNECTION_ONLY
                    }
                    break
                }
                if (it.next().listensToRemoteStore()) {
                    break
                }
            }
        } else {
            queryInfo = EventManager.QueryListenersInfo()
            queries[query] = queryInfo
            listenerAction = if (listener.listensToRemoteStore()) {
                EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION
            } else {
                EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_ONLY
            }
        }
        queryInfo.listeners.add(listener)
        val onlineState = eventManager.onlineState
        // The listener takes the current online state before the initial-event check, and the
        // assert holds that a brand-new listener raises no event from it.
        listener.onlineState = onlineState
        val snapshot = listener.snapshot
        val raisedEvent = if (snapshot != null && !listener.raisedInitialEvent &&
            listener.shouldRaiseInitialEvent(snapshot, onlineState)
        ) {
            listener.raiseInitialEvent(listener.snapshot)
            true
        } else {
            false
        }
        Checks.hardAssert(!raisedEvent, "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.")
        val viewSnap = queryInfo.viewSnap
        // A cached view snapshot is delivered at once; when the listener raises an event from it,
        // a snapshots-in-sync event follows.
        if (viewSnap != null && listener.onViewSnapshot(viewSnap)) {
            eventManager.raiseSnapshotsInSyncEvent()
        }
        val syncEngine = eventManager.syncEngine
        when (listenerAction) {
            EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION -> {
                syncEngine.listen(query, true)
            }
            EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_ONLY -> {
                syncEngine.listen(query, false)
            }
            EventManager.ListenerSetupAction.REQUIRE_WATCH_CONNECTION_ONLY -> {
                syncEngine.assertCallback("listenToRemoteStore")
                // Here the query must already have a view in the sync engine, since only the
                // remote listen is added: a target is allocated locally and handed to the remote
                // store.
                Checks.hardAssert(syncEngine.queryViewsByQuery.containsKey(query), "This is the first listen to query: %s", query)
                val targetData: TargetData = syncEngine.localStore.allocateTarget(query.toTarget())
                syncEngine.remoteStore.listen(targetData)
            }
            else -> {}
        }
            }
            3 -> {
        val activity = target as TorleLorActivity
        val binding = payload as MainScreenBinding
        logError(activity.tag, block = JournalEditActions(6, activity, binding))
            }
            else -> {
        val binding = target as EditTextBinding
        val answers = payload as Ref.ObjectRef<*>
        // The text is the third element of the list held by the Ref; a list shorter than three, or
        // a third element that is not a CharSequence, throws.
        val value = (answers.element as ArrayList<*>)[2] as CharSequence
        (binding.editText as QuicksandEditText).setText(value)
            }
        }
    }
}
