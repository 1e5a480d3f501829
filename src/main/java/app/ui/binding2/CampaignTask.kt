/*
 * Packs several unrelated roles into one class whose three untyped fields each role reads in its
 * own way. The inflate helpers fill them with a layout root and two child views. onUploadComplete
 * reads them as a worker, a shared status reference and an upload batch. onResponse reads them as
 * a name, a row list and a task owner, and get reads them as three providers that feed a
 * TransportRuntime. Only getRoot and toString look at kind; the other methods cast the fields
 * directly, so an instance must be built with the constructor that matches the method called on
 * it.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrino.b2b.widgets.QuicksandTextView

import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

import app.config.MeasurementFlags
import app.config.MeasurementHost
import app.config.MeasurementWorker
import app.config.NetworkResponseListener
import app.config.NetworkTaskOwner
import app.config.StatusUpdateTask
import app.config.UploadBatch
import app.config.UploadCompletionListener
import app.config.UploadStatus
import app.config.UploadStatusRecord
import app.campaign.CampaignContext
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.datatransport.runtime.dagger.internal.Factory
import javax.inject.Provider
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.time.WallTimeClock
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import androidx.viewbinding.ViewBindings

/**
 * Shares three fields between several uses selected by [kind]: layout views (0, 1),
 * an upload result handler (3), campaign data (5) and others built by the generic constructor.
 */
class CampaignTask : androidx.viewbinding.ViewBinding, UploadCompletionListener, NetworkResponseListener, Factory<TransportRuntime> {
    /**
     * The role tag: 0 and 1 come from the inflate helpers and 3 and 5 from the typed constructors.
     * Any other value is whatever the generic constructor was given. getRoot and toString branch
     * on it.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the layout root for kinds 0 and 1, the worker for the upload handler, the name for
     * kind 3, the campaign id for kind 5, and the scheduler provider for get.
     */
    @JvmField
    val root: Any?
    @JvmField
    val descBg: Any?
    @JvmField
    val descView: Any?

    constructor(root: Any?, descBg: Any?, descView: Any?, kind: Int) {
        this.kind = kind
        this.root = root
        this.descBg = descBg
        this.descView = descView
    }

    companion object {
        @JvmStatic
        fun inflateContainer(inflater: LayoutInflater): CampaignTask {
            // Inflated with no parent, so the caller attaches the returned root itself.
            val itemView = inflater.inflate(2131558898, null, false)
            // id always names the view currently being looked up, so the exception reports the
            // first missing child; if descBg is absent, desc is never searched.
            var id = 2131362411
            val descBg = ViewBindings.findChildViewById(itemView, 2131362411) as LinearLayout?
            if (descBg != null) {
                id = 2131362412
                val desc = ViewBindings.findChildViewById(itemView, 2131362412) as QuicksandTextView?
                if (desc != null) {
                    return CampaignTask(itemView as ConstraintLayout, descBg, desc, 0)
                }
            }
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun inflateProgress(inflater: LayoutInflater): CampaignTask {
            // Same pattern as inflateContainer: the favourite image must exist before the progress
            // bar is searched, and kind 1 marks this layout.
            val view = inflater.inflate(2131560248, null, false)
            var id = 2131363880
            val favourite = ViewBindings.findChildViewById(view, 2131363880) as AppCompatImageView?
            if (favourite != null) {
                id = 2131364664
                val progressBar = ViewBindings.findChildViewById(view, 2131364664) as ProgressBar?
                if (progressBar != null) {
                    return CampaignTask(view as ConstraintLayout, favourite, progressBar, 1)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Must run on the measurement worker thread, which is checked first. It turns the HTTP outcome
     * into SUCCESS, BACKOFF or FAILURE, queues that status for the batch's row, and then hands it
     * to waiting threads through the shared reference.
     */
    override fun onUploadComplete(responseCode: Int, error: IOException?, body: ByteArray?) {
        val worker = root as MeasurementWorker
        worker.checkOnWorkerThread()
        val batch = descView as UploadBatch
        val status: UploadStatus
        // 200, 204 and 304 without an exception count as a successful upload
        if ((responseCode == 200 || responseCode == 204 || responseCode == 304) && error == null) {
            val logger = (worker.host as MeasurementHost).logger
            MeasurementHost.ensureInitialized(logger)
            logger.verbose.logWithValue(batch.rowId, "[sgtm] Upload succeeded for row_id")
            status = UploadStatus.SUCCESS
        } else {
            val logger = (worker.host as MeasurementHost).logger
            MeasurementHost.ensureInitialized(logger)
            logger.warning.logWithThreeValues(
                batch.rowId,
                responseCode,
                error,
                "[sgtm] Upload failed for row_id. response, exception"
            )
            // The flag is split on commas and compared as strings with no trimming. With
            // "429,503", a 503 gives BACKOFF and a 500 gives FAILURE, but with "429, 503" the
            // entry " 503" never matches. A 200 that came with an exception also reaches this
            // branch.
            status = if ((MeasurementFlags.backoffResponseCodes.get(null) as String).split(",")
                    .contains(responseCode.toString())
            ) {
                UploadStatus.BACKOFF
            } else {
                UploadStatus.FAILURE
            }
        }
        // The reference is only set after the status-update task has been handed to the store, so
        // a woken waiter never sees a status that has not been queued.
        val statusRef = descBg as AtomicReference<Any?>
        val store = (worker.host as MeasurementHost).storage()
        val rowId = batch.rowId
        val statusCode = status.code
        val timestamp = batch.timestamp
        // The record pairs the batch's row id and timestamp with the numeric status code.
        val record = UploadStatusRecord(rowId, timestamp, statusCode)
        store.checkOnWorkerThread()
        store.checkInitialized()
        val appMetadata = store.getAppInfo(true)
        store.runOnWorker(StatusUpdateTask(store, appMetadata, record))
        val logger = (worker.host as MeasurementHost).logger
        MeasurementHost.ensureInitialized(logger)
        logger.verbose.logWithTwoValues("[sgtm] Updated status for row_id", rowId, status)
        // wake up threads waiting for the upload status
        synchronized(statusRef) {
            // The value is set inside the same monitor used for notifyAll, so a waiter that checks
            // it under that lock cannot miss the wake-up.
            statusRef.set(status)
            (statusRef as java.lang.Object).notifyAll()
        }
    }

    /**
     * Forwards every response to the owner as an upload result, with true as the first argument,
     * the stored name where the owner expects a url, and the stored rows. The url and headers
     * passed in are not passed on.
     */
    override fun onResponse(
        url: String?,
        responseCode: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        val rows = descBg as ArrayList<*>?
        (descView as NetworkTaskOwner).onUploadResult(true, responseCode, error, body, root as String?, rows)
    }

    /**
     * Builds a new TransportRuntime on each call, with fresh wall and uptime clocks and with the
     * scheduler, uploader and work initializer taken from the three providers in field order.
     */
    override fun get(): TransportRuntime {
        val wallClock = WallTimeClock()
        val uptimeClock = UptimeClock()
        val scheduler = (root as Provider<*>).get() as Scheduler
        val uploader = (descBg as Provider<*>).get() as Uploader
        val workStarter = (descView as Provider<*>).get() as WorkInitializer
        return TransportRuntime_Factory.newInstance(wallClock, uptimeClock, scheduler, uploader, workStarter)
    }

    override fun getRoot(): View = when (kind) {
        0 -> root as ConstraintLayout
        else -> root as ConstraintLayout
    }

    /**
     * Only kind 5 gets a readable form, and its fields are cast to the campaign types. Every other
     * kind falls back to the default toString.
     */
    override fun toString(): String = when (kind) {
        5 -> "CampaignData(campaignId=" + (root as String) + ", campaignName=" + (descBg as String) +
                ", campaignContext=" + (descView as CampaignContext) + ")"
        else -> super.toString()
    }

    /**
     * Kind 3: a null owner throws here, while name and rows may be null.
     */
    constructor(owner: NetworkTaskOwner?, name: String?, rows: ArrayList<*>?) {
        kind = 3
        root = name
        descBg = rows
        Objects.requireNonNull(owner)
        descView = owner
    }

    constructor(campaignId: String, campaignName: String, campaignContext: CampaignContext) {
        kind = 5
        root = campaignId
        descBg = campaignName
        descView = campaignContext
    }
}
