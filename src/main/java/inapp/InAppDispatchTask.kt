/*
 * Runs one of four unrelated jobs picked by kind, with inputs taken from the untyped first, second
 * and third fields. Kind 0 picks and shows one in-app campaign for a screen position: it gathers
 * cached campaigns, filters and selects one under the shared state lock, marks it as processing,
 * then loads its payload and hands it to the controller or the nudge handler. Kind 1 forwards a
 * purchase wrapper, product type and runnable to the wrapper class's a. Kind 2 writes a list of
 * mutations locally as one batch and registers its completion source; the last kind unpacks a pair
 * for a media event listener.
 */
package inapp

import android.content.Context
import android.util.Pair
import campaign.Campaign
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.gms.tasks.TaskCompletionSource
import logging.Logger
import diagnostics.SelectedCampaignLog
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import app.deeplink.MutationBatch
import app.deeplink.MutationResult
import app.logs.AuthorityErrorLogAction
import app.logs.LogMessageSupplierC
import media.MediaLoadInfo
import mutation.MutationItem
import rc.PositionConfig
import core.model.SdkInstance
import sync.DatabaseOwner
import time.Timestamp
import app.work.AuthorizeLogAction

/**
 * Runnable whose work is chosen by [kind].
 */
class InAppDispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstance
                val position = third as PositionConfig
                val handler = InAppHandler(context, sdkInstance)
                // Position and id of the campaign being processed, cleared again if showing fails
                var inAppPosition: PositionConfig? = null
                var campaignId: String? = null
                try {
                    sdkInstance.logger.log(message = ResetProgrammeItemBinding(handler, 4))
                    // When the module is not enabled the task does nothing, not even log.
                    if (ModuleEnabledChecker.isModuleEnabled(sdkInstance, context)) {
                        ModuleEnabledChecker.prepareForShow(sdkInstance, context)
                        val cache = CampaignCacheAccessor.getCache(sdkInstance)
                        // For ANY, the non-empty lists of every position are joined in the map's
                        // iteration order, e.g. TOP→[A], BOTTOM→[], CENTER→[B, C] gives [A, B, C].
                        val campaigns: List<Campaign>? = if (position == PositionConfig.ANY) {
                            val positionCampaigns = cache.positionCampaigns
                            val filtered = LinkedHashMap<PositionConfig, List<Campaign>>()
                            val entrySet = positionCampaigns.entries.iterator()
                            while (entrySet.hasNext()) {
                                val next = entrySet.next()
                                val list = next.value
                                if (!list.isEmpty()) {
                                    filtered[next.key] = list
                                }
                            }
                            val flat = ArrayList<Campaign>()
                            val iterator = filtered.entries.iterator()
                            while (iterator.hasNext()) {
                                flat.addAll(iterator.next().value)
                            }
                            flat
                        } else {
                            cache.positionCampaigns[position]
                        }
                        // A null or empty list falls through to the no-campaign log below.
                        if (campaigns != null && !campaigns.isEmpty()) {
                            val campaignRef = Ref.ObjectRef<Campaign>()
                            val activityName = InAppStateManager.getCurrentActivityName()
                            // Eligibility, selection and the processing and activity-position
                            // bookkeeping happen under one lock, so two runs of this task cannot
                            // pick and mark campaigns at the same time.
                            synchronized(InAppStateManager.lock) {
                                handler.sdkInstance.logger.log(message = LogMessageSupplierC(handler, 8))
                                val eligible = ArrayList<Campaign>()
                                for (campaign in campaigns) {
                                    if (handler.isEligible(campaign, cache, activityName)) {
                                        eligible.add(campaign)
                                    }
                                }
                                if (eligible.isEmpty()) {
                                    handler.sdkInstance.logger.log(message = AuthorityErrorLogAction(handler, 9))
                                    // This return leaves run() entirely and releases the lock;
                                    // nothing has been marked as processing.
                                    return
                                }
                                val selected = handler.selectCampaign(eligible) ?: return
                                campaignRef.element = selected
                                val meta = selected.meta
                                // A selected campaign without a position also ends the task before
                                // anything is marked.
                                val selectedPosition = meta.position ?: return
                                inAppPosition = selectedPosition
                                val selectedId = meta.campaignId
                                campaignId = selectedId
                                // From here the catch block can undo the processing mark, since
                                // both the position and the id are now set.
                                cache.processingCampaigns.add(selectedId)
                                Logger.print(message = PositionLog(2, selectedPosition, activityName))
                                val activityPositions = InAppStateManager.activityPositions
                                // activityPositions maps each activity name to the set of
                                // positions used on it; the first position for an activity creates
                                // its set.
                                if (activityPositions.containsKey(activityName)) {
                                    activityPositions[activityName]?.add(selectedPosition)
                                } else {
                                    activityPositions[activityName] = mutableSetOf(selectedPosition)
                                }
                                handler.sdkInstance.logger.log(message = AuthorizeLogAction(handler, 7))
                            }
                            handler.sdkInstance.logger.log(message = SelectedCampaignLog(7, handler, campaignRef))
                            // The payload is fetched outside the lock; on null only the id is
                            // taken out of processingCampaigns, while the position recorded for
                            // the activity stays.
                            val payload = handler.fetchPayload(campaignRef.element, null)
                            if (payload == null) {
                                cache.processingCampaigns.remove(campaignRef.element.meta.campaignId)
                                return
                            }
                            CampaignCacheAccessor.getController(handler.sdkInstance).prepareDisplay(handler.context)
                            // Displayable campaigns go to the controller with no callback; any
                            // other goes to the nudge handler's show.
                            if (ModuleEnabledChecker.isDisplayable(campaignRef.element)) {
                                CampaignCacheAccessor.getController(handler.sdkInstance).displayCampaign(handler.context, campaignRef.element, payload, null)
                                return
                            }
                            handler.controller.nudgeHandler.show(handler.context, campaignRef.element, payload)
                            return
                        }
                        handler.sdkInstance.logger.log(message = NoCampaignLog(handler))
                    }
                } catch (th: Throwable) {
                    handler.sdkInstance.logger.log(1, th, message = DelayedShowLog(handler, 3))
                    val failedPosition = inAppPosition
                    val failedId = campaignId
                    // The undo runs only when a failure came after selection, because before that
                    // neither value is set.
                    if (failedPosition != null && failedId != null) {
                        ModuleEnabledChecker.removeProcessingPosition(handler.sdkInstance, failedPosition, failedId)
                    }
                }
            }
            1 -> {
                val type = second as InAppPurchaseUtils.IAPProductType
                val runnable = third as Runnable
                val wrapper = first as InAppPurchaseBillingClientWrapperV5V7
                InAppPurchaseBillingClientWrapperV5V7.a(wrapper, type, runnable)
            }
            2 -> {
                val owner = first as DatabaseOwner
                val mutationDb = owner.syncEngine
                mutationDb.checkCallback("writeMutations")
                val queue = mutationDb.localStore
                val timestamp = Timestamp(Date())
                // Keys go into a set, so several mutations on one key count once.
                val keys = HashSet<Any?>()
                val mutations = second as List<MutationItem>
                for (item in mutations) {
                    keys.add(item.key)
                }
                val batch = MutationBatch(queue, keys, mutations, timestamp)
                // The batch is written in one persistence transaction, whose result gives the
                // batch id and the changes to emit.
                val result = queue.persistence.runTransaction("Locally write mutations", batch) as MutationResult
                val batchId = result.batchId
                val pending = mutationDb.mutationCallbacks
                val userKey = mutationDb.currentUser
                // Completion sources are stored per current user and then per batch id; getOrPut
                // creates the user's map on the first write.
                val userMutations = pending.getOrPut(userKey) { HashMap() }
                userMutations[batchId] = third as TaskCompletionSource<Void>
                mutationDb.emitChanges(result.changes, null)
                mutationDb.remoteStore.fillWritePipeline()
            }
            else -> {
                // The listener is read through the enclosing instance of first; the pair's first
                // element is cast to Int and its second to the media source type, then both are
                // passed with the load info to M.
                val eventListener = (first as com.google.android.exoplayer2.r_2.a_2).`this$0`.h
                val pair = second as Pair<*, *>
                eventListener.M(pair.first as Int, pair.second as com.google.android.exoplayer2.source.h_2.b_2, third as MediaLoadInfo)
            }
        }
    }
}
