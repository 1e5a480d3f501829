/*
 * Groups mutable in-app state in one container with no methods of its own. Most collection fields
 * are wrapped in synchronized views, which lock each single call but not iteration, so a loop over
 * them must synchronize on the collection, as ActionNotifier does.
 */
package inapp.filecache

import app.campaigns.CampaignState
import app.events.CampaignView
import app.events.HostActivity
import app.logging.InAppLogger
import rc.PositionConfig
import app.triggers.DelayedTrigger
import app.triggers.InAppProvider
import inapp.Continuation
import inapp.DelayedInAppData
import java.lang.ref.WeakReference
import java.util.Collections

internal class InAppState {
    var isInitialised: Boolean = false
    var inAppProvider: InAppProvider? = null
    var currentCampaignState: CampaignState? = null
    /**
     * Typed Any and starting as an empty list, so readers must check the type before use.
     */
    var campaignState: Any = emptyList<Any>()
    var pendingCampaigns: Any = emptyList<Any>()
    var visibleCampaigns: Any = emptyList<Any>()
    /**
     * Unlike its neighbours, this list has no synchronized wrapper.
     */
    val inAppList = ArrayList<Any>()
    val classListProvider: Set<Any> = emptySet()
    val inAppDataMap = Collections.synchronizedMap<String, DelayedInAppData>(mutableMapOf())
    var currentCampaignsByTriggerEvent: Map<PositionConfig, List<CampaignState>> =
        Collections.synchronizedMap<PositionConfig, List<CampaignState>>(mapOf())
    val currentAssetKeys = Collections.synchronizedMap<String, Set<String>>(mutableMapOf())
    val currentVisitedKeys = Collections.synchronizedSet<String>(mutableSetOf())
    val registeredEvents = Collections.synchronizedList<PositionConfig>(mutableListOf())
    val pendingDelayed = Collections.synchronizedList<DelayedTrigger>(mutableListOf())
    /**
     * Weak references let the host activity and campaign view be collected; get() then returns
     * null.
     */
    var weakReference = WeakReference<HostActivity>(null)
    var currentView = WeakReference<CampaignView>(null)
    var logger: InAppLogger? = null
    var continuation: Continuation? = null
}
