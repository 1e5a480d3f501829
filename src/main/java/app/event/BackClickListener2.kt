// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.event

import activity.ComponentActivityBase
import app.core.ContextUtils
import app.listeners2.TrackerResultCallback
import app.ui.binding2.ScrollableLottieBinding
import app.ui.listeners2.TemplateInputFragment
import inapp.trigger.CampaignHandler
import inapp.trigger.ModuleComponentFactory
import app.trigger2.Logger2 as LogUtils
import messages.DoneLogMessage
import messages.ErrorLogMessage
import messages.StartLogMessage
import persistence.Backfiller
import persistence.SchemaBuilder
import storage.StorageUtils
import androidx.profileinstaller.ProfileInstaller
import diagnostics.DebugLog
import worker.TaskQueue
import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.widget.ScrollView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs one of twelve unrelated actions picked by type. Each branch casts instance to the class it
 * needs, so a mismatched pair throws ClassCastException. Any type outside 0 to 10, including
 * negatives, falls to the carousel branch.
 */
class BackClickListener2(
    private val instance: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                instance as CollectionsUtil
                // Reference and flag are copied out of the lock so that the store write at the end
                // runs without holding it. Only a run that finds the mark set writes anything, and
                // clearing the mark keeps later runs from writing the same value again.
                var reference: String? = null
                var expired = false
                synchronized(instance.markedValue) { // Lock the resource while altering it to avoid race conditions
                    if (instance.markedValue.isMarked) { // If the reference is marked
                        reference = instance.markedValue.reference
                        expired = true
                        instance.markedValue.set(
                            reference,
                            false
                        ) // Keep the value and clear the mark
                    }
                }
                if (expired) {
                    instance.store.write(
                        instance.key,
                        reference
                    ) // Send the callback with the reference as argument
                }
            }
            1 -> {
                instance as SideSheetBehavior<*>.StateSettlingTracker
                // The flag is reset on entry because this run is the posted callback the flag
                // records.
                instance.isContinueSettlingRunnablePosted = false

                // Continue settling while the drag helper reports progress, otherwise apply the target state.
                val behavior = instance.`this$0`
                val helper = behavior.viewDragHelper
                // A null drag helper skips settling, and the target state is then applied only
                // when the behavior's state equals 2.
                if (helper != null && helper.continueSettling(true)) {
                    instance.continueSettlingToState(instance.targetState)
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(instance.targetState)
                }
            }
            2 -> {
                val executorService: ExecutorService =
                    ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                // Writes the app's baseline profile off the main thread, as the profile installer's
                // initializer does.
                val context = instance as Context
                // The pool has no core threads, at most one thread and zero keep-alive, so the
                // write runs on a worker that ends once idle. The executor is not kept after this
                // call.
                executorService.execute { ProfileInstaller.writeProfile(context) }
            }
            3 -> {
                instance as CampaignHandler

                val context = instance.context
                val coreModuleInfo = instance.moduleInfo
                val sdkInstance = instance.sdkInstance
                try {
                    LogUtils.log(sdkInstance.logger, 0, null, null, StartLogMessage(instance, 3), 7)
                    // Files are deleted before their path records are removed, because the records
                    // are what lists them. A failure anywhere is caught below and logged, and
                    // files already deleted stay deleted.
                    val campaignPathRepository =
                        ModuleComponentFactory.getRepository(sdkInstance, context)
                    val paths =
                        campaignPathRepository.getPaths(coreModuleInfo)
                    for (path in paths) {
                        ContextUtils.deletePath(context, StorageUtils.resolvePath(sdkInstance, path))
                    }
                    campaignPathRepository.removePaths(coreModuleInfo)
                    instance.stateStore.clear(coreModuleInfo)
                    LogUtils.log(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        DoneLogMessage(instance, 5),
                        7
                    )
                } catch (e: Throwable) {
                    LogUtils.log(
                        sdkInstance.logger,
                        1,
                        e,
                        null,
                        ErrorLogMessage(instance, 5),
                        4
                    )
                }
            }
            4 -> {
                instance as ScrollableLottieBinding
                // FOCUS_DOWN scrolls to the bottom of the scroll view's content.
                instance.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            5 -> {
                instance as ComponentActivityBase
                try {
                    // Invokes the superclass implementation of onBackPressed
                    ComponentActivityBase.callSuperOnBackPressed(instance)
                } catch (e: IllegalStateException) {
                    // Only these two exact messages are swallowed. The same exception types with
                    // any other message, or with a null message, are rethrown.
                    if (e.message != "Can not perform this action after onSaveInstanceState")
                        throw e
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")
                        throw e
                }
            }
            6 -> {
                instance as TemplateInputFragment
                // Without a binding nothing happens. A thirdImage that is neither null nor a
                // ScrollView makes the cast throw ClassCastException, while a null one skips the
                // scroll.
                instance.binding?.let {
                    (it.thirdImage as ScrollView?)?.fullScroll(View.FOCUS_DOWN)
                }
            }
            7 -> {
                instance as Backfiller.Scheduler

                // The transaction result must be an Int, or the cast throws.
                val count: Int = instance.owner.persistence.runTransaction(
                    "Backfill Indexes",
                    TrackerResultCallback(
                        instance.owner,
                        8
                    )
                ) as Int
                DebugLog.debug("IndexBackfiller", "Documents written: %s", count)

                // Rescheduling with a fresh type 7 runnable makes the backfill repeat every
                // BACKFILL_DELAY. If the transaction throws, this line is not reached and the
                // cycle stops.
                instance.queue.schedule(
                    TaskQueue.JobType.INDEX_BACKFILL,
                    Backfiller.BACKFILL_DELAY,
                    BackClickListener2(
                        instance,
                        7
                    )
                )
            }
            8 -> {
                instance as SchemaBuilder
                val database = instance.db
                // Each index is created right after its table, since CREATE INDEX fails on a table
                // that does not exist yet. targets gets a lookup by canonical_id, and
                // target_documents gets one by path.
                database.execSQL(
                    "CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER,target_proto BLOB)"
                )

                database.execSQL(
                    "CREATE INDEX query_targets ON targets (canonical_id, target_id)"
                )
                // target_globals is created with no primary key and no index.
                database.execSQL(
                    "CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)"
                )

                database.execSQL(
                    "CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))"
                )

                database.execSQL(
                    "CREATE INDEX document_targets ON target_documents (path, target_id)"
                )
            }
            9 -> {
                instance as RippleDrawable
                // An empty state array leaves the ripple with no active states, so it draws as
                // neither pressed nor focused.
                instance.setState(intArrayOf())
            }
            10 -> {
                instance as TaskQueue.DelayedTask
                // verifyState runs before the check, so it is called even when the task is no
                // longer scheduled.
                instance.owner.verifyState()
                // A null scheduled field means the task is skipped. markDone is called before
                // task.run, so it has already taken effect if the task throws.
                if (instance.scheduled != null) {
                    instance.markDone()
                    instance.task.run()
                }
            }
            else -> {
                instance as CarouselLayoutManager
                instance.refreshKeylineState()
            }
        }
    }
}
