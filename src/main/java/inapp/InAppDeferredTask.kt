/*
 * Runs one of three unrelated jobs picked by kind, reading its inputs from the untyped first,
 * second and third fields, which must match that kind's casts. Kind 0 records that a cached
 * campaign was shown by stamping the last-shown time, raising the show count and refreshing the
 * cache. Kind 1 selects a category chip and scrolls to it. Any other kind passes a purchase
 * billing wrapper, a product type and a runnable to the wrapper class's b.
 */
package inapp

import android.content.Context
import android.widget.HorizontalScrollView
import campaign.ShownStats
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.ui.binding2.CardViewHolder
import kotlin.jvm.internal.Ref
import app.library.listeners.CollectionsFragment
import app.logs.AuthorityErrorLogAction
import mapper.CampaignMapper
import core.model.SdkInstance
import shown.ShowContext
import tasks.ClearTaskRunnable
import types.CampaignState
import inapp3.UpdateCampaignStateLog
import utils.TimeUtils

/**
 * Runnable whose work is chosen by [kind].
 */
class InAppDeferredTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Reorders the arguments so the context lands in first and the SDK instance in second,
     * matching the casts of kind 0.
     */
    constructor(sdkInstance: SdkInstance, context: Context, campaignId: String) : this(context, sdkInstance, campaignId, 0) {
        val shownState = CampaignState.SHOWN
    }

    override fun run() {
        when (kind) {
            0 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstance
                val shownState = CampaignState.SHOWN
                val campaignId = third as String
                val showContext = ShowContext(sdkInstance, context, campaignId)
                try {
                    sdkInstance.logger.log(message = ClearTaskRunnable(showContext, 25))
                    val currentMillis = TimeUtils.currentMillis()
                    val accessor = CampaignCacheAccessor.getRepository(sdkInstance, context)
                    // A campaign id missing from the repository ends the task silently, with
                    // nothing written.
                    val payload = accessor.getCampaign(campaignId) ?: return
                    val meta = CampaignMapper.toCampaign(payload)
                    val campaignMeta = meta.meta
                    try {
                        val authorityDb = accessor.localRepository.dataAccessor.preference
                        // The last-shown time is written before the campaign's own stats, so it is
                        // kept even if the state update below throws.
                        authorityDb.putLong(currentMillis, "MOE_LAST_IN_APP_SHOWN_TIME")
                        val shownStats = meta.state
                        // The show count goes up by one and the last-shown time becomes now, while
                        // the clicked flag is carried over; e.g. count 3 becomes count 4 stamped
                        // with currentMillis.
                        val newMeta = ShownStats(shownStats.showCount + 1L, currentMillis, shownStats.isClicked)
                        val updatedRows = accessor.updateCampaignState(newMeta, campaignMeta.campaignId)
                        accessor.updateCache()
                        sdkInstance.logger.log(message = UpdateCampaignStateLog(updatedRows, showContext))
                    } catch (e: Exception) {
                        sdkInstance.logger.log(1, e, message = AuthorityErrorLogAction(showContext, 15))
                    }
                } catch (e: Exception) {
                    sdkInstance.logger.log(1, e, message = AuthorityErrorLogAction(showContext, 15))
                }
            }
            1 -> {
                val binding = first as CardViewHolder
                val fragment = second as CollectionsFragment
                val objectRef = third as Ref.ObjectRef<String>
                val category = objectRef.element
                val stableId = fragment.tagFormatter.toTag(category)
                val chipGroup = binding.chipGroup as ChipGroup

                // A chip with this tag must already be in the group.
                val chip: Chip = chipGroup.findViewWithTag(stableId)
                chipGroup.b(chip.getId())
                val left = chip.left
                val scroll = binding.scrollView as HorizontalScrollView
                // The scroll target is the chip's left edge less both paddings, e.g. left 240,
                // group padding 16 and chip padding 12 give x 212; y is the chip's top.
                scroll.smoothScrollTo(left - (chipGroup.getPaddingLeft() + chip.getPaddingLeft()), chip.getTop())
            }
            else -> {
                val type = second as com.facebook.appevents.iap.IAPProductType
                val runnable = third as Runnable
                val wrapper = first as InAppPurchaseBillingClientWrapperV2V4
                InAppPurchaseBillingClientWrapperV2V4.b(wrapper, type, runnable)
            }
        }
    }
}
