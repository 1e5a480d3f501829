/*
 * Holds either a view tree or SDK objects, chosen by constructor, with an integer type telling
 * which. The inflate and bind factories check required child views and wrap the layout root. The
 * SDK constructors store contexts and config instead. The campaign-path methods forward to a store
 * built lazily from first and second on first use.
 */
package app.ui.binding

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandTextView
import config.ModuleConfig
import core.SdkContext
import core.model.SdkInstance
import database.DatabaseAccess
import app.trigger.db.CampaignPathInfo
import app.trigger.db.CampaignPathStore
import campaignmodules.Module

/**
 * Binding shared by several layouts; [type] tells which kind of root [content] holds.
 * Types 0 and 1 carry SDK objects instead of views.
 */
class CardBinding : ViewBinding {
    /**
     * Set by constructor: 0 for the SDK-pair form, 1 for the module-config form, 2 from bind and 4
     * from inflate. The view constructor takes any type the caller passes.
     */
    @JvmField val type: Int
    /**
     * The root view for view forms. For the SDK forms it is the passed DatabaseAccess or
     * ModuleConfig.
     */
    @JvmField val content: Any
    /**
     * A child view for view forms. For the SDK forms it is an SdkContext.
     */
    @JvmField val first: Any
    /**
     * A second child view, an SdkContext for type 0, or the raw SdkInstance for type 1.
     */
    @JvmField val second: Any

    /**
     * The caller picks the type, which decides the cast getRoot applies to group.
     */
    constructor(group: ViewGroup, view: View, view1: View, type: Int) {
        this.type = type
        content = group
        first = view
        second = view1
    }

    constructor(
        context: Context,
        sdkInstance: SdkInstance,
        otherSdkInstance: SdkInstance,
        store: DatabaseAccess,
        content: DatabaseAccess,
    ) {
        type = 0
        this.content = content
        first = SdkContext(context, sdkInstance)
        second = SdkContext(context, otherSdkInstance)
    }

    /**
     * first wraps the same instance kept in second. The lazy store reads both, so the order of
     * these assignments does not matter.
     */
    constructor(context: Context, content: ModuleConfig, sdkInstance: SdkInstance) {
        type = 1
        this.content = content
        second = sdkInstance
        first = SdkContext(context, sdkInstance)
    }

    /** Type 1 (the trigger evaluator's storage): the campaign paths of its SDK instance. */
    private val paths by lazy { CampaignPathStore((first as SdkContext).context, second as SdkInstance) }

    /**
     * The first call to any of these methods builds the store. Later calls reuse it.
     */
    fun deleteCampaignsForModule(module: Module) = paths.deleteCampaignsForModule(module)
    fun getCampaignPathsForModule(module: Module): List<CampaignPathInfo> = paths.getCampaignPathsForModule(module)
    fun getCampaignIdsForModule(module: Module): List<String> = paths.getCampaignIdsForModule(module)
    fun hasCampaign(campaignId: String): Boolean = paths.hasCampaign(campaignId)
    fun insertCampaign(campaignPathInfo: CampaignPathInfo) = paths.insertCampaign(campaignPathInfo)
    fun updateCampaign(campaignPathInfo: CampaignPathInfo) = paths.updateCampaign(campaignPathInfo)
    fun updateExpiryTime(expiryTime: Long, campaignId: String) = paths.updateExpiryTime(expiryTime, campaignId)
    fun deleteCampaignPath(campaignId: String) = paths.deleteCampaignPath(campaignId)

    /**
     * Type 4 from inflate falls to the LinearLayout branch, matching the cast done in inflate.
     */
    override fun getRoot(): View = when (type) {
        2 -> content as CardView
        3 -> content as ScrollView
        else -> content as LinearLayout
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CardBinding {
            // The view is not attached to parent. The caller adds the returned root itself.
            val view = inflater.inflate(2131560352, parent, false)
            // id always holds the view being checked, so the exception below names the first
            // missing one.
            var id = 2131364854
            val view1 = ViewBindings.findChildViewById<QuicksandTextView>(view, id)
            if (view1 != null) {
                id = 2131364866
                val view2 = ViewBindings.findChildViewById<QuicksandTextView>(view, id)
                if (view2 != null) {
                    // Only the two checked text views are kept, as first and second.
                    return CardBinding(view as LinearLayout, view1, view2, 4)
                }
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }

        @JvmStatic
        fun bind(view: View): CardBinding {
            // Six children are checked in order, but only the third and fourth text views found
            // are kept as first and second. The rest must merely exist.
            var id = R.id.iv_back
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.loadingIndicator
                if (ViewBindings.findChildViewById<LoadingDots>(view, id) != null) {
                    id = 2131365464
                    if (ViewBindings.findChildViewById<QuicksandTextView>(view, id) != null) {
                        id = 2131365465
                        val view1 = ViewBindings.findChildViewById<QuicksandTextView>(view, id)
                        if (view1 != null) {
                            id = 2131365466
                            val view2 = ViewBindings.findChildViewById<QuicksandTextView>(view, id)
                            if (view2 != null) {
                                id = 2131365467
                                if (ViewBindings.findChildViewById<QuicksandTextView>(view, id) != null) {
                                    return CardBinding(view as CardView, view1, view2, 2)
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any check fails, with id left at the failing view.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
    }
}
