package inapp

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.inapp.view.HtmlViewEngine
import app.widget.CampaignPayload
import app.widget.HtmlCampaignPayload
import app.widget.ViewCreationMeta
import core.model.SdkInstance
import inapp2.InAppConfigMeta
import inapp.filecache.InAppViewCache
import java.util.Collections

/**
 * Puts the in-app campaigns of one SDK instance on screen: builds a campaign's view through its
 * view engine, adds it over an activity's content, and takes it off again. It also keeps, per
 * activity, the campaigns shown over it, which go when the activity goes.
 */
class ViewHandler(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.7.1_ViewHandler"

    /** Activity class name to the ids of the campaigns shown over it. */
    val autoDismissCache: MutableMap<String, MutableSet<String>> = Collections.synchronizedMap(LinkedHashMap())

    /** Records that [campaignId] is shown over the activity named [activityName]. */
    fun registerActivity(activityName: String, campaignId: String) {
        sdkInstance.logger.log { "$tag registerActivity() : $campaignId on $activityName" }
        synchronized(autoDismissCache) {
            autoDismissCache.getOrPut(activityName) { LinkedHashSet() }.add(campaignId)
        }
    }

    /**
     * Builds the view of [payload] for the activity in the foreground, sized by [viewCreationMeta].
     * HTML campaigns are built by the HTML view engine; null when there is no activity or no view
     * could be built.
     */
    fun createView(payload: CampaignPayload, viewCreationMeta: ViewCreationMeta): View? {
        val activity = InAppModuleManager.getCurrentActivity()
        if (activity == null) {
            sdkInstance.logger.log { "$tag createView() : no activity in the foreground, cannot create ${payload.campaignId}" }
            return null
        }
        return when (payload) {
            is HtmlCampaignPayload -> HtmlViewEngine(activity, sdkInstance, payload, viewCreationMeta).createInApp()
            else -> {
                sdkInstance.logger.log { "$tag createView() : no view engine for ${payload.inAppType} campaign ${payload.campaignId}" }
                null
            }
        }
    }

    /**
     * Adds [view] over [activity]'s content unless the campaign is already on screen there, and
     * marks a campaign as showing. A first show (not [isReRender], which redraws a campaign after
     * a configuration change) is tracked as shown.
     */
    fun showView(activity: Activity, view: View, payload: CampaignPayload, isReRender: Boolean) {
        sdkInstance.logger.log { "$tag showView() : ${payload.campaignId}, re-render: $isReRender" }
        val content = activity.window?.decorView?.findViewById<FrameLayout>(android.R.id.content)
        if (content == null) {
            sdkInstance.logger.log { "$tag showView() : activity has no content view" }
            return
        }
        if (content.findViewById<View>(ActivityUtils.getContainerId(payload)) != null) {
            sdkInstance.logger.log { "$tag showView() : ${payload.campaignId} is already shown" }
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view)
        view.requestFocus()
        InAppModuleManager.setShowing(true)
        registerActivity(activity.javaClass.name, payload.campaignId)
        if (!isReRender) {
            InAppManager.handlerFor(sdkInstance).trackEvent(payload, "MOE_IN_APP_SHOWN")
        }
    }

    /** Takes [container], the view of [campaign], off the screen; nothing is showing after it. */
    internal fun removeView(campaign: InAppConfigMeta, context: Context, container: View) {
        sdkInstance.logger.log { "$tag removeView() : ${campaign.campaignId}" }
        (container.parent as? ViewGroup)?.removeView(container)
        InAppModuleManager.setShowing(false)
        synchronized(autoDismissCache) {
            autoDismissCache.values.forEach { it.remove(campaign.campaignId) }
        }
    }

    /** Forgets the campaigns of every activity (when the activity goes, or on logout). */
    fun clear() {
        synchronized(autoDismissCache) { autoDismissCache.clear() }
    }

    /**
     * Takes the view of [campaign] off the screen: [container] when given, else the view the
     * campaign is shown in; false when the campaign has no view on screen.
     */
    internal fun removeCampaignView(campaign: InAppConfigMeta, context: Context, container: View?): Boolean {
        val view = container ?: InAppViewCache.visibleViews[campaign.campaignId] ?: return false
        removeView(campaign, context, view)
        return true
    }
}
