package inapp

import android.content.Context
import app.events.CampaignCallback
import app.sdk.EligibleCampaign
import app.widget.CampaignPayload
import campaign.Campaign
import core.model.SdkInstance
import inapp.filecache.InAppViewCache
import inapp2.InAppConfigMeta
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The in-app module's state for one SDK instance (InAppManager.getController hands out one per
 * instance): whether the campaign meta sync has finished and succeeded, whether a show or a
 * self-handled request waits for it, the campaigns scheduled to show later, and the [viewHandler]
 * that puts campaign views on screen.
 */
class InAppController(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.7.1_InAppController"

    /** Builds, shows and removes the campaign views of this instance. */
    val viewHandler: ViewHandler = ViewHandler(sdkInstance)

    /** Reports a campaign the user closed (the back key on a nudge). */
    val callback: DismissCallback = DismissCallback(sdkInstance)

    /** Set once the campaign meta sync of this session has finished, whatever its result. */
    @Volatile
    var isSyncCompleted: Boolean = false

    /** The same flag as [isSyncCompleted], under the name the self-handled request reads. */
    var isSyncComplete: Boolean
        get() = isSyncCompleted
        set(value) {
            isSyncCompleted = value
        }

    /** Whether the last finished sync succeeded; only meaningful once [isSyncCompleted]. */
    @Volatile
    var isSyncSuccessful: Boolean = false

    /** A self-handled campaign was asked for before the sync finished; it is answered after it. */
    @Volatile
    var hasPendingSelfHandledRequest: Boolean = false

    /** A campaign show was asked for before the sync finished. */
    @Volatile
    var isShowPending: Boolean = false

    /** While test-in-app events are being processed, new ones are queued. */
    @Volatile
    var isProcessing: Boolean = false

    /** The application context, once the app has handed one over. */
    @Volatile
    var context: Context? = null
        private set

    /** Campaigns waiting for their display delay, by campaign id. */
    val scheduledCampaigns: MutableMap<String, DelayedInAppData> = ConcurrentHashMap()

    /** Keeps the application context the module works with. */
    fun onContextReady(context: Context) {
        sdkInstance.logger.log { "$tag onContextReady() : " }
        this.context = context.applicationContext ?: context
    }

    /** Records that the sync finished; [successful] tells whether campaigns could be fetched. */
    fun onSyncCompleted(successful: Boolean) {
        sdkInstance.logger.log { "$tag onSyncCompleted() : successful: $successful" }
        isSyncSuccessful = successful
        isSyncCompleted = true
    }

    /** Remembers a campaign whose show is delayed, so it can be cancelled before it shows. */
    fun scheduleCampaign(payload: CampaignPayload, future: ScheduledFuture<*>) {
        scheduledCampaigns.put(payload.campaignId, DelayedInAppData(payload, future))?.scheduledFuture?.cancel(true)
    }

    /** Cancels every delayed campaign that has not shown yet. */
    fun cancelScheduledTasks() {
        sdkInstance.logger.log { "$tag cancelScheduledTasks() : ${scheduledCampaigns.size} campaigns" }
        for (data in scheduledCampaigns.values) {
            data.scheduledFuture.cancel(true)
        }
        scheduledCampaigns.clear()
    }

    /** Forgets the session's sync and request state (on logout). */
    fun resetState() {
        isSyncSuccessful = false
        hasPendingSelfHandledRequest = false
        isProcessing = false
        viewHandler.clear()
    }

    /**
     * After logout the campaigns of the old user are gone; the next user's campaigns come with the
     * next sync, so nothing shows until then.
     */
    fun onLogoutCompleted(context: Context) {
        sdkInstance.logger.log { "$tag onLogoutCompleted() : " }
        onContextReady(context)
        isSyncCompleted = false
        isShowPending = false
    }

    /**
     * What happens once the user closed a campaign's view: the campaign is no longer among the
     * visible ones ([show] updates what the screen shows) and its dismissal is tracked ([dismiss]).
     */
    class DismissCallback(val sdkInstance: SdkInstance) {

        val tag = "InApp_8.7.1_InAppController"

        /**
         * Brings the shown state up to date after [configMeta]'s view left the screen: it leaves
         * the visible campaigns, and when it was the campaign on screen ([currentCampaignId])
         * no campaign is on screen any more.
         */
        internal fun show(configMeta: InAppConfigMeta, currentCampaignId: String?, context: Context) {
            sdkInstance.logger.log { "$tag onInAppClosed() : ${configMeta.campaignId} in ${context.javaClass.simpleName}" }
            synchronized(InAppViewCache.inAppViews) {
                InAppViewCache.inAppViews.removeAll { it.campaignId == configMeta.campaignId }
            }
            InAppViewCache.visibleViews.remove(configMeta.campaignId)
            if (currentCampaignId == configMeta.campaignId) {
                InAppViewCache.currentCampaign = null
                InAppModuleManager.setShowing(false)
            }
        }

        /** Tracks that the user dismissed [campaignId]; [currentCampaignId] is the one on screen then. */
        fun dismiss(currentCampaignId: String?, campaignId: String) {
            sdkInstance.logger.log { "$tag dismiss() : $campaignId, on screen: $currentCampaignId" }
            InAppManager.handlerFor(sdkInstance).trackEvent(campaignId, "MOE_IN_APP_DISMISSED")
        }
    }

    /** The log line written when the test in-app event sync starts. */
    class SyncStartMessage(private val controller: InAppController) : () -> String {
        override fun invoke(): String = "${controller.tag} syncAndResetData() : Sync start"
    }

    /** The log line written when the test in-app event sync fails. */
    class SyncErrorMessage(private val controller: InAppController) : () -> String {
        override fun invoke(): String = "${controller.tag} syncAndResetData() : "
    }

    /** The meta sync of this session has finished. */
    fun isMetaSynced(): Boolean = isSyncCompleted

    /**
     * Shows a campaign out of the triggered [campaigns], each with the event that triggered it:
     * the handler picks one that may show now, its payload is fetched with that event and the
     * campaign is displayed; nothing shows when none may, its event is missing or it has no
     * payload.
     */
    fun showCampaigns(context: Context, campaigns: Map<campaign.CampaignState, EligibleCampaign>) {
        sdkInstance.logger.log { "$tag showCampaigns() : ${campaigns.keys.map { it.meta.campaignId }}" }
        try {
            val handler = InAppHandler(context, sdkInstance)
            val selected = handler.selectCampaign(campaigns.keys.toList())
            if (selected == null) {
                sdkInstance.logger.log(message = NudgeLogMessage(handler, 2))
                return
            }
            val event = campaigns[selected]
            if (event == null) {
                sdkInstance.logger.log(message = ContextValidLogMessage(handler, 3))
                return
            }
            val payload = handler.fetchPayload(selected, event)
            if (payload == null) {
                sdkInstance.logger.log(message = ContextLogMessage(handler, 4))
                return
            }
            prepareDisplay(context)
            displayCampaign(context, selected, payload, null)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag showCampaigns() : " }
        }
    }

    /** Keeps the context the campaign is about to be shown from. */
    fun prepareDisplay(context: Context) {
        onContextReady(context)
    }

    /**
     * Shows [campaign]'s [payload] over the activity in the foreground: after the campaign's
     * display delay (seconds) when it has one, else right away.
     */
    fun displayCampaign(context: Context, campaign: Campaign, payload: CampaignPayload, callback: CampaignCallback?) {
        val body = DelayedShowTaskBody(context, sdkInstance, campaign, payload, callback)
        val delay = campaign.meta.display.delay
        if (delay > 0) {
            sdkInstance.logger.log { "$tag displayCampaign() : ${payload.campaignId} in $delay seconds" }
            scheduleCampaign(payload, SchedulerHolder.scheduler.schedule(DelayedInAppShowTask(this, context, campaign, payload, callback), delay, TimeUnit.SECONDS))
        } else {
            body.run()
        }
    }

    /** Starts the module for the app open: keeps the application context (DispatchRunnable kind 1). */
    fun initialise(context: Context) {
        sdkInstance.logger.log { "$tag initialise() : " }
        onContextReady(context)
    }

    /**
     * Syncs the module's state on app open (DispatchRunnable kind 1). There is no campaign server
     * here, so the stored campaigns stand; the sync counts as successful when in-app is enabled for
     * the instance.
     */
    fun sync(context: Context) {
        sdkInstance.logger.log { "$tag sync() : " }
        onContextReady(context)
        onSyncCompleted(InAppManager.getRepository(sdkInstance, context).isInAppEnabled())
    }
}
