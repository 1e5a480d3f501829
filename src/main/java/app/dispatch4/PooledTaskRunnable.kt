// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.dispatch4

import android.content.Context
import app.util.Checks
import app.core3.InstanceRegistry
import app.core3.LifecycleManager
import app.logs.CallbackLogSupplier
import app.logs.LifecycleLogSupplier
import app.logs.LogMessageSupplier
import app.logs.ObserverLogSupplier
import app.logsupport.StateLogSupplier
import app.logsupport.ThreadLogSupplier
import io.grpc.ManagedChannel
import app.media.PlaybackSource
import app.media.listeners.StateListener
import app.perf.TraceCollector
import timing.TraceAttributes
import core.model.SdkInstance
import app.sdk.config.IntegrationPartner
import app.logs.ErrorLogSupplier
import app.sdk.events.SyncTaskRunnable
import app.sdk.lifecycle.ActivityLifecycleObserver
import app.sdk.lifecycle.ApplicationLifecycleObserver
import app.trigger2.Logger2
import app.executor.SdkTask
import app.sdk.utils.CoreUtils
import app.sdk.work.MainThreadRunnable
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.remote.GrpcCallProvider
import diagnostics.DebugLog
import com.google.firebase.firestore.util.Executors
import app.ui.binding2.AnswerInputBinding
import app.usecase.CountryUseCase
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.concurrent.LimitedConcurrencyExecutor
import com.google.firebase.firestore.FirebaseFirestoreException
import com.moengage.core.MoEngage
import com.dorrino.b2b.widgets.QuicksandEditText
import inapp.InAppController
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Semaphore
import kotlin.jvm.internal.Ref

/** Runs one of several deferred actions, selected by [kind]. */
class PooledTaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable
{
    override fun run()
    {
        // kind is fixed per instance; kinds 0 to 10 have branches and every other value goes to
        // the video size branch at the end.
        when (kind)
        {
            0 ->
            {
                val t = target as Runnable
                try
                {
                    // An Exception from the task is handed to the Completer instead of
                    // propagating; a Throwable that is not an Exception still escapes run().
                    t.run()
                } catch (e: Exception)
                {
                    (payload as DelegatingScheduledFuture.Completer<*>).setException(e)
                }
            }

            1 ->
            {
                val t = target as Runnable
                val p = payload as LimitedConcurrencyExecutor
                val sem: Semaphore = p.semaphore
                try
                {
                    t.run()
                } finally
                {
                    // release and maybeEnqueueNext run in finally, in that order, so a permit is
                    // returned even when the task throws and before the executor tries to start
                    // another queued task.
                    sem.release()
                    p.maybeEnqueueNext()
                }
            }

            // payload may be any value, null included, and is passed as is.
            2 -> (target as CountryUseCase).onValue(payload)

            3 ->
            {
                val t = target as TraceCollector
                val trace = t.buildMetric(payload as TraceAttributes)
                // buildMetric may return null, and then nothing is added to pending.
                if (trace != null)
                {
                    t.pending.add(trace)
                }
            }

            4 ->
            {
                val t = target as InAppController
                val p = payload as Context
                try
                {
                    Logger2.print(0, null, null, InAppController.SyncStartMessage(t), 7)
                    val sdkInstance = t.sdkInstance
                    val taskHandler = sdkInstance.taskHandler
                    val syncTask = SyncTaskRunnable(sdkInstance, p)
                    // The sync work itself runs on the SDK task handler; this branch only builds
                    // and submits it. Any Throwable from building or submitting it is logged, not
                    // rethrown.
                    taskHandler.execute(SdkTask("TEST_IN_APP_EVENT_SYNC_TASK", false, syncTask))
                } catch (th: Throwable)
                {
                    Logger2.print(1, th, null, InAppController.SyncErrorMessage(t), 4)
                }
            }

            5 ->
            {
                val sdkInstance = target as SdkInstance
                val builder = payload as MoEngage.Builder
                val partner = sdkInstance.initConfig.integrationPartner
                // Lifecycle observers are set up only when no integration partner is configured or
                // it is neither of the two partners named here; with either of those, the branch
                // does nothing.
                if (partner == null || partner != IntegrationPartner.SEGMENT && partner != IntegrationPartner.M_PARTICLE)
                {
                    val manager = InstanceRegistry.getLifecycleManager(sdkInstance)
                    val application = builder.application
                    synchronized(manager)
                    {
                        Logger2.log(manager.sdkInstance.logger, 0, null, null, LifecycleLogSupplier(manager, 15), 7)
                        // Under the manager's monitor, activity callbacks are created and
                        // registered with the Application at most once; a non-null
                        // activityCallbacks means an earlier run did it, so no duplicate is
                        // registered.
                        if (manager.activityCallbacks != null)
                        {
                            Logger2.log(manager.sdkInstance.logger, 0, null, null, LifecycleLogSupplier(manager, 13), 7)
                        }
                        else
                        {
                            Logger2.log(manager.sdkInstance.logger, 0, null, null, CallbackLogSupplier(manager, 17), 7)
                            val callbacks = ActivityLifecycleObserver(manager.sdkInstance, manager.activityHandler)
                            manager.activityCallbacks = callbacks
                            application.registerActivityLifecycleCallbacks(callbacks)
                        }
                    }
                    val applicationContext = application.applicationContext
                    // The process-observer check uses a lock on the LifecycleManager class rather
                    // than the instance, so this check-and-set is serialized across every manager.
                    synchronized(LifecycleManager::class.java)
                    {
                        try
                        {
                            Logger2.log(manager.sdkInstance.logger, 0, null, null, ObserverLogSupplier(manager, 20), 7)
                            if (manager.processObserver != null)
                            {
                                Logger2.log(manager.sdkInstance.logger, 0, null, null, StateLogSupplier(manager, 18), 7)
                                // This returns from run() itself, but nothing follows the block,
                                // so in effect it only skips creating a second observer.
                                return
                            }
                            val appContext = applicationContext.applicationContext
                            // The observer is stored before it is registered. Off the main thread,
                            // registration is posted to the main thread, and a later run already
                            // sees a non-null processObserver and returns early, even before the
                            // posted registration has run.
                            manager.processObserver = ApplicationLifecycleObserver(appContext, manager.sdkInstance)
                            if (CoreUtils.isMainThread())
                            {
                                manager.registerProcessObserver()
                            }
                            else
                            {
                                Logger2.log(manager.sdkInstance.logger, 0, null, null, ThreadLogSupplier(manager, 13), 7)
                                CoreUtils.postOnMainThread(MainThreadRunnable(manager, 1))
                            }
                        } catch (th: Throwable)
                        {
                            // A Throwable from creating or registering the observer is logged, and
                            // the class lock is released as the block exits.
                            Logger2.log(manager.sdkInstance.logger, 1, th, null, ErrorLogSupplier(manager, 12), 4)
                        }
                    }
                }
            }

            6 ->
            {
                // ViewIndexer.a: facebook-core's sendToServer$lambda-1 (same calls): the view tree is sent only when its
                // digest differs from the one last sent.
                val tree = target as String
                val indexer = payload as ViewIndexer
                val currentDigest = Utility.md5hash(tree)
                // The access token is read at run time and passed into the request builder as is.
                val accessToken = AccessToken.getCurrentAccessToken()
                // A null digest also leads to a request, and the newly computed digest is passed
                // along with it.
                if (currentDigest == null || currentDigest != indexer.previousDigest)
                {
                    indexer.processRequest(
                        ViewIndexer.buildAppIndexingRequest(tree, accessToken, FacebookSdk.getApplicationId(), "app_indexing"),
                        currentDigest
                    )
                }
            }

            7 ->
            {
                val client = target as FirestoreClient
                // If the sync engine is missing, Checks.check fails with this message before any
                // credential work.
                Checks.check(client.syncEngine != null, "SyncEngine not yet initialized")
                val user = payload as User
                DebugLog.debug("FirestoreClient", "Credential changed. Current user: %s", user.uid)
                val coordinator = client.syncEngine
                // Equality is tested before the user is replaced. The new user is stored even when
                // equal, but only a changed user triggers the cancel and reload work below.
                val equals = coordinator.currentUser == user
                coordinator.currentUser = user
                if (!equals)
                {
                    val callbacks = coordinator.pendingWritesCallbacks
                    // Every pending waitForPendingWrites task is failed with CANCELLED, and the
                    // map is cleared afterwards, so none of them can be completed a second time.
                    for (entry in callbacks.entries)
                    {
                        for (source in entry.value as List<TaskCompletionSource<*>>)
                        {
                            val code = FirebaseFirestoreException.Code.CANCELLED
                            source.setException(
                                FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", code)
                            )
                        }
                    }
                    callbacks.clear()
                    val localCache = coordinator.localStore
                    // Batches are read both before and after the user's components are
                    // reinitialized and started, so keys written by either the old or the new
                    // user's pending mutations are collected.
                    val previousBatches = localCache.mutationQueue.getAllMutationBatches()
                    localCache.initializeUserComponents(user)
                    val persistence = localCache.persistence
                    // IndexManager is started before MutationQueue, each in its own named
                    // transaction, and both only after initializeUserComponents.
                    persistence.runTransaction("Start IndexManager", Runnable { localCache.indexManager.start() })
                    persistence.runTransaction("Start MutationQueue", Runnable { localCache.mutationQueue.start() })
                    val currentBatches = localCache.mutationQueue.getAllMutationBatches()
                    var changedKeys = DocumentKey.emptyKeySet()
                    // Both batch lists feed one key set, so duplicates collapse: old batches
                    // touching A and B and new ones touching B and C give {A, B, C}.
                    for (batches in Arrays.asList(previousBatches, currentBatches))
                    {
                        for (batch in batches)
                        {
                            for (operation in batch.mutations)
                            {
                                // insert returns a new set, so the result has to be reassigned to
                                // changedKeys for the key to be kept.
                                changedKeys = changedKeys.insert(operation.key)
                            }
                        }
                    }
                    // The local documents for all collected keys are re-read and emitted in one
                    // call.
                    coordinator.emitNewSnapsAndNotifyLocalStore(localCache.localDocuments.getDocuments(changedKeys), null)
                }
                val remoteStore = coordinator.remoteStore
                // Streams are restarted for the new credential whether or not the user changed,
                // but only when the remote store can use the network.
                if (remoteStore.canUseNetwork())
                {
                    DebugLog.debug("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.restartNetwork()
                }
            }

            8 ->
            {
                val binding = target as AnswerInputBinding
                val answersRef = payload as Ref.ObjectRef<*>
                // Reading index 0 needs a non-empty list; the first element is the one shown.
                val sequence = (answersRef.element as ArrayList<*>).get(0) as CharSequence
                (binding.answerInput as QuicksandEditText).setText(sequence)
            }

            9 ->
            {
                val handler = target as GrpcCallProvider
                (payload as ManagedChannel).shutdownNow()
                // The old channel is shut down at once, and the task built from handler replaces
                // whatever channelTask held before, running on the background executor.
                handler.channelTask = Tasks.call(Executors.BACKGROUND_EXECUTOR, com.bugsnag.android.c_2(handler, 1))
            }

            10 ->
            {
                // The state is read from the source at run time and passed straight to the
                // listener.
                val state = (target as PlaybackSource).getState()
                (payload as StateListener).onState(state)
            }

            else ->
            {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                // The size goes straight to the dispatcher's listener; the !! throws if that
                // listener is null.
                val size = payload as VideoSize
                // exoplayer-core's EventDispatcher lambda$videoSizeChanged$5: the player's component listener
                // (`this$0`, not reachable from Kotlin) stores the size (h0) and sends event 25 (l.e) itself.
                dispatcher.listener!!.onVideoSizeChanged(size)
            }
        }
    }

    // Fixes kind 1 and stores the task in target and the executor in payload, the reverse of the
    // parameter order, matching the casts in that branch.
    constructor(executor: LimitedConcurrencyExecutor, task: Runnable) : this(1, task, executor)
}
