/*
 * Runs trigger-path evaluation for one module's campaigns. createValidEventPaths turns synced
 * campaigns into node trees kept in the module cache, and each incoming event is matched two ways:
 * against start nodes by evaluatePrimaryEventCampaigns, and against follow-up conditions of
 * started paths by evaluateSecondaryEventCampaigns. A campaign matched either way goes to
 * evaluateCampaignAndResetPathIfRequired, which walks its tree depth-first and reports success,
 * expiry or an unfinished path. Progress lives on the cached Campaign objects, and a
 * ModuleCampaignPath copy is saved to the path repository. A WorkManager job tagged with the
 * campaign id is scheduled for has-not-executed conditions. Campaign evaluations that arrive while
 * evaluation is off are parked as pending in the cache and replayed by
 * evaluatePendingEventsAndCampaigns.
 */
package inapp.trigger

import app.widget.CachedCampaign
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.ContextUtils
import app.events.EnrichedEvent
import app.sdk.EligibleCampaign
import core.model.SdkInstance
import app.executor.SdkTask
import app.trigger.Campaign
import app.trigger.CampaignStatus
import app.trigger.EvaluationStatus
import campaignmodules.Module
import app.trigger.NodeStatus
import app.trigger.NodeType
import app.trigger.PathNode
import events.TriggerEvent
import app.trigger.TriggerPoint
import app.trigger.model.CampaignEvent
import app.trigger.model.ModuleCampaignPath
import app.trigger.tasks.EventEvaluationTask
import app.utils.campaignTag
import com.moengage.trigger.evaluator.internal.work.CampaignEvaluationWorker
import java.util.Stack
import java.util.concurrent.TimeUnit

/**
 * Bound to one module: every cache, path-repository and pending call below passes that module.
 * Campaign ids double as WorkManager unique-work names and tag inputs.
 */
class CampaignHandler(
    val context: Context,
    val sdkInstance: SdkInstance,
    val module: Module,
) {

    private val tag = "TriggerEvaluator_1.3.2_CampaignHandler"

    val lock = Any()

    /**
     * Obtained from ModuleComponentFactory for sdkInstance. Every method here reads and writes
     * cached campaigns, pending work and eligible campaigns through it, always scoped by module.
     */
    val repository = ModuleComponentFactory.moduleCacheManager(sdkInstance)

    /** The module's cached campaigns and waiting evaluations: the repository under its other name. */
    val campaignCache: ModuleCacheManager get() = repository

    /** The module cache the campaigns of this handler are kept in (the same as [repository]). */
    val cacheManager: ModuleCacheManager get() = repository

    /** After the synced campaigns were stored, what waited for them is evaluated. */
    fun onCampaignsUpdated() {
        sdkInstance.logger.log { "$tag onCampaignsUpdated() : $module" }
        // Unlike initialiseModule, this does not switch evaluation on. A pending campaign whose
        // task finds evaluation off is put back into the pending list by
        // evaluateHasNotExecutedCampaign.
        evaluatePendingEventsAndCampaigns()
    }

    /** Drops a stored campaign the server no longer sends: its cached path and its stored path. */
    fun deleteEntry(campaign: CachedCampaign) {
        sdkInstance.logger.log { "$tag deleteEntry() : ${campaign.campaignId}" }
        // Only the cache entry and the stored path go here. The campaign-tag cleanup with
        // ContextUtils.delete is done in deleteCampaignPath and resetCampaignPath.
        repository.removeCampaign(module, campaign.campaignId)
        ModuleComponentFactory.campaignPathRepository(sdkInstance, context)
            .deleteCampaignPath(campaign.campaignId)
    }

    /** Campaigns that [event] made eligible through the primary (trigger) nodes of their paths. */
    fun collectEventTriggers(campaignType: EligibleCampaign, event: EnrichedEvent): LinkedHashMap<String, EligibleCampaign> =
        evaluatePrimaryEventCampaigns(campaignType, TriggerEvent(event.name, event.attributes))

    /** Campaigns that [event] made eligible through the secondary (condition) nodes of started paths. */
    fun collectAttributeTriggers(event: EnrichedEvent): LinkedHashMap<String, EligibleCampaign> =
        evaluateSecondaryEventCampaigns(TriggerEvent(event.name, event.attributes))

    /**
     * Deletes the campaign path of the given campaign.
     *
     * Cancels the scheduled work of the campaign, removes it from the module cache
     * and cleans up all campaign path entries of the given campaign from database.
     */
    fun deleteCampaignPath(campaign: Campaign) {
        sdkInstance.logger.log {
            "$tag deleteCampaignPath() : ${campaign.id} deleting data's"
        }
        // sdkInstance.campaignTag(campaign.id) is the same tag scheduleCampaign puts on the
        // campaign's work request, so this call targets that campaign's scheduled evaluation.
        ContextUtils.delete(context, sdkInstance.campaignTag(campaign.id))
        repository.removeCampaign(module, campaign.id)
        ModuleComponentFactory.campaignPathRepository(sdkInstance, context)
            .deleteCampaignPath(campaign.id)
    }

    /**
     * Evaluate given campaign for next sequential path.
     * If eligible.
     *  reset path data in campaign entity.
     */
    fun evaluateCampaignAndResetPathIfRequired(
        campaign: Campaign,
        triggerPoint: TriggerPoint
    ): Boolean {
        sdkInstance.logger.log {
            "$tag evaluateCampaignAndResetPathIfRequired() : $campaign, $triggerPoint"
        }

        val pathValidator = PathValidator(sdkInstance)
        sdkInstance.logger.log(message = pathValidator.campaignHandler(triggerPoint, campaign))

        // The checks run in order. An expired campaign is reported as expired even if its
        // secondary window also lapsed, and only a campaign passing both checks has its nodes
        // walked.
        val evaluationStatus = when {
            campaign.isExpired() -> {
                sdkInstance.logger.log(message = pathValidator.status())
                EvaluationStatus.CAMPAIGN_EXPIRED
            }
            pathValidator.isSecondaryPathExpired(campaign) -> {
                sdkInstance.logger.log(message = pathValidator.persistIncompleteAuthority())
                EvaluationStatus.SECONDARY_PATH_EXPIRED
            }
            else -> {
                val nodePathEvaluator = NodePathEvaluator(sdkInstance)
                sdkInstance.logger.log(message = nodePathEvaluator.campaignHandler(triggerPoint))
                val path = campaign.nodes
                // All top-level nodes are pushed and pop takes the last one pushed, so the tree is
                // walked depth-first. The first leaf reached through accepted nodes ends the walk
                // with SUCCESS.
                val stack = Stack<PathNode>()
                stack.addAll(path)
                var status: EvaluationStatus? = null
                // Example: the path is a matched primary P with one child S, an executed-status
                // secondary that is matched and has no children. Popping P pushes S; popping S
                // falls through to SUCCESS. If S were HAS_NOT_EXECUTED and unmatched,
                // EVENT_PERFORMED would skip it and the result would be PATH_NOT_COMPLETED, while
                // SCHEDULED_JOB would give SUCCESS.
                while (stack.isNotEmpty()) {
                    val node = stack.pop()
                    val children = node.children
                    when (node.type) {
                        NodeType.PRIMARY -> {
                            sdkInstance.logger.log(message = nodePathEvaluator.primaryNodeFound())
                            // An unmatched start node drops its whole branch; none of its children
                            // are looked at.
                            if (!node.isMatched) {
                                sdkInstance.logger.log(message = nodePathEvaluator.primaryNodeNotMatched())
                                continue
                            }
                            sdkInstance.logger.log(message = nodePathEvaluator.primaryNodeMatched())
                            // A matched primary with children only opens its branch. A matched
                            // primary leaf breaks out of the when and completes the path.
                            if (children.isNotEmpty()) {
                                stack.addAll(children)
                                continue
                            }
                            sdkInstance.logger.log(message = nodePathEvaluator.persistPrimaryAuthorities())
                        }
                        NodeType.SECONDARY -> {
                            sdkInstance.logger.log(message = nodePathEvaluator.secondaryPathNotStarted())
                            when (node.status) {
                                NodeStatus.HAS_NOT_EXECUTED -> {
                                    sdkInstance.logger.log(message = nodePathEvaluator.hasNotExecutedNodeFound())
                                    // A has-not-executed condition holds only while its event has
                                    // not happened, so a matched node of this kind fails its
                                    // branch.
                                    if (node.isMatched) {
                                        sdkInstance.logger.log(message = nodePathEvaluator.hasNotExecutedNodeMatched())
                                        continue
                                    }
                                    // a has-not-executed node only completes from the scheduled job
                                    if (triggerPoint != TriggerPoint.SCHEDULED_JOB) {
                                        continue
                                    }
                                    sdkInstance.logger.log(message = nodePathEvaluator.scheduledJobNodeFound())
                                    // On the scheduled job, an unmatched has-not-executed node
                                    // counts as met: its children are walked, or as a leaf it
                                    // completes the path.
                                    if (children.isNotEmpty()) {
                                        stack.addAll(children)
                                        continue
                                    }
                                    sdkInstance.logger.log(message = nodePathEvaluator.hasNotExecutedPathCompleted())
                                }
                                else -> {
                                    sdkInstance.logger.log(message = nodePathEvaluator.hasExecutedNodeFound())
                                    // Any other status needs its event to have matched before the
                                    // branch can go on.
                                    if (!node.isMatched) {
                                        sdkInstance.logger.log(message = nodePathEvaluator.hasExecutedNodeNotMatched())
                                        continue
                                    }
                                    sdkInstance.logger.log(message = nodePathEvaluator.hasExecutedNodeMatched())
                                    if (children.isNotEmpty()) {
                                        stack.addAll(children)
                                        continue
                                    }
                                    sdkInstance.logger.log(message = nodePathEvaluator.multipleSecondaryAuthoritiesPresent())
                                }
                            }
                        }
                    }
                    // Reached only by a leaf node that passed its checks. Every rejected node or
                    // node with children left the iteration through continue.
                    sdkInstance.logger.log(message = pathValidator.pathCompleted())
                    status = EvaluationStatus.SUCCESS
                    break
                }
                // The stack ran empty without reaching an accepted leaf, so the path is still in
                // progress.
                if (status == null) {
                    sdkInstance.logger.log(message = nodePathEvaluator.unexpectedPrimaryNode())
                    sdkInstance.logger.log(message = pathValidator.existingIncompleteAuthority())
                    status = EvaluationStatus.PATH_NOT_COMPLETED
                }
                status
            }
        }
        return when (evaluationStatus) {
            EvaluationStatus.SUCCESS -> {
                sdkInstance.logger.log {
                    "$tag evaluateCampaignAndResetPathIfRequired() : success"
                }
                // The reset clears node state and saves a NOT_STARTED stored path, so the next
                // start event begins a new run. Only this branch returns true.
                resetCampaignPath(campaign)
                true
            }
            EvaluationStatus.CAMPAIGN_EXPIRED -> {
                sdkInstance.logger.log {
                    "$tag evaluateCampaignAndResetPathIfRequired() : campaign expired"
                }
                // An expired campaign loses its scheduled work, cache entry and stored path, and
                // its status is recorded for this id alone.
                deleteCampaignPath(campaign)
                repository.updateCampaignStatus(
                    module,
                    CampaignStatus.CAMPAIGN_EXPIRED,
                    setOf(campaign.id)
                )
                false
            }
            EvaluationStatus.SECONDARY_PATH_EXPIRED -> {
                sdkInstance.logger.log {
                    "$tag evaluateCampaignAndResetPathIfRequired() : path expired"
                }
                // Unlike expiry, the campaign stays cached with a cleared path, so a later start
                // event can begin it again.
                resetCampaignPath(campaign)
                repository.updateCampaignStatus(
                    module,
                    CampaignStatus.SECONDARY_PATH_TIME_EXPIRED,
                    setOf(campaign.id)
                )
                false
            }
            EvaluationStatus.PATH_NOT_COMPLETED -> {
                sdkInstance.logger.log {
                    "$tag evaluateCampaignAndResetPathIfRequired() : path not completed"
                }
                // Nothing is persisted here. On false, evaluatePrimaryEventCampaigns restarts the
                // path, evaluateSecondaryEventCampaigns saves it, and
                // evaluateHasNotExecutedCampaign leaves it.
                false
            }
        }
    }

    /**
     * Evaluate campaigns that has not executed.
     * If eligible.
     *  Add campaign to eligible campaigns.
     */
    fun evaluateHasNotExecutedCampaign(campaignId: String, triggerPoint: TriggerPoint) {
        try {
            sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : campaignId = $campaignId" }
            // While evaluation is off, the id and trigger point are parked with addPendingCampaign
            // and replayed later by evaluatePendingEventsAndCampaigns.
            if (repository.isEvaluationEnabled(module)) {
                sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : processing campaign" }
                val campaign = repository.getCampaign(module, campaignId)
                // A campaign id missing from the cache is passed over without error. The
                // evaluation itself resets the path on success before anything is added.
                if (campaign != null &&
                    evaluateCampaignAndResetPathIfRequired(
                        campaign,
                        triggerPoint
                    )
                ) {
                    sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : evaluation success" }
                    // eligibleCampaign is set by evaluatePrimaryEventCampaigns when it starts a
                    // path. If it is null, nothing is added even though the path was already
                    // reset.
                    val eligibleCampaign = campaign.eligibleCampaign
                    if (eligibleCampaign != null) {
                        repository.addEligibleCampaigns(
                            module,
                            mapOf(campaignId to eligibleCampaign)
                        )
                    }
                }
                sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : evaluation completed" }
            } else {
                sdkInstance.logger.log { "$tag evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list" }
                repository.addPendingCampaign(module, campaignId, triggerPoint)
            }
        } catch (t: Throwable) {
            // Every throwable is caught and logged at level 1, so a failing campaign does not fail
            // the task that ran it.
            sdkInstance.logger.log(1, t) {
                "$tag evaluateHasNotExecutedCampaign() : "
            }
        }
    }

    /**
     * Evaluates all pending events and campaigns.
     *
     * 1. Submits an evaluation task for every pending campaign.
     * 2. Submits an evaluation task for every pending event.
     * 3. Clears the pending data of this module.
     */
    fun evaluatePendingEventsAndCampaigns() {
        sdkInstance.logger.log { "$tag evaluatePendingEventsAndCampaigns() : $module" }
        try {

            // toMap iterates a copy, so clearPending below cannot change the loop. Each entry
            // pairs a campaign id with its trigger point and becomes its own task.
            repository.getPendingEvents(module).toMap().forEach { entry ->
                sdkInstance.logger.log { "$tag evaluatePendingEventsAndCampaigns() : processing ${entry.key}, ${entry.value}" }
                sdkInstance.taskManager.submitTask(
                    SdkTask("TAG_TRG_EVL_CAMPAIGN_EVALUATION", false) {
                        evaluateHasNotExecutedCampaign(entry.key, entry.value)
                    }
                )
            }

            // Each entry of this list is a trigger event, and it is replayed through
            // EventEvaluationTask with this handler.
            repository.getPendingCampaigns(module).toMutableList().forEach { triggerEvent ->
                sdkInstance.logger.log { "$tag evaluatePendingEventsAndCampaigns() : processing $triggerEvent" }
                sdkInstance.taskManager.submitTask(
                    SdkTask("TAG_TRG_EVL_EVENT_EVALUATION", false, EventEvaluationTask(this, triggerEvent))
                )
            }

            // The pending data is cleared once the tasks are submitted, not after they ran. An
            // exception before this line leaves all pending data in place for the next call.
            repository.clearPending(module)
            sdkInstance.logger.log { "$tag evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed" }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag evaluatePendingEventsAndCampaigns() : " }
        }
    }

    /**
     * Reset path for given campaign.
     * Update in model and database.
     */
    fun resetCampaignPath(campaign: Campaign) {
        sdkInstance.logger.log { "$tag resetCampaignPath() : " }
        // Removes the campaign's scheduled evaluation by its tag, so a reset path has no job
        // waiting on it.
        ContextUtils.delete(context, sdkInstance.campaignTag(campaign.id))
        // -1 marks the path as not started, and storedPath turns that into NOT_STARTED.
        campaign.pathStartTime = -1
        campaign.pathIndex = -1
        NodePathEvaluator(sdkInstance).resetNodes(campaign.nodes)
        // The saved copy holds the cleared start time. The node flags cleared by resetNodes stay
        // only on the cached Campaign.
        ModuleComponentFactory.campaignPathRepository(sdkInstance, context)
            .saveCampaign(storedPath(campaign))
        sdkInstance.logger.log { "$tag resetCampaignPath() : path reset completed" }
    }

    /**
     * Evaluate the given trigger event for the primary nodes of campaign paths.
     * For every campaign having the event as primary condition
     *      mark the matching primary nodes
     *      if any node matched
     *          if campaign is eligible
     *              add campaign to the result
     *          else
     *              restart the path with the given event
     *              schedule the campaign if the path has a has-not-executed node
     *              update database
     */
    fun evaluatePrimaryEventCampaigns(
        campaignType: EligibleCampaign,
        event: TriggerEvent
    ): LinkedHashMap<String, EligibleCampaign> {
        sdkInstance.logger.log {
            "$tag evaluatePrimaryEventCampaigns() : "
        }
        // A LinkedHashMap keeps campaigns in the order fetchCampaigns returned their ids.
        val campaigns = linkedMapOf<String, EligibleCampaign>()

        val nodePathEvaluator = NodePathEvaluator(sdkInstance = sdkInstance)

        // These are the campaign ids the cache lists under this event name. Each id is looked up
        // again and skipped if getCampaign returns null.
        val campaignIds = repository.fetchCampaigns(module, event.eventName)
        sdkInstance.logger.log {
            "$tag evaluatePrimaryEventCampaigns() : evaluating campaigns"
        }
        campaignIds.forEach { campaignId ->
            sdkInstance.logger.log { "$tag : processing campaign - $campaignId" }
            val campaign = repository.getCampaign(module, campaignId)
            if (campaign != null) {
                val path = campaign.nodes
                sdkInstance.logger.log(message = nodePathEvaluator.primaryEventEvaluation(event))
                var isPathMatched = false
                // Only top-level nodes are tested. A node is flagged as matched here and is never
                // unflagged in this pass, so flags from earlier events remain.
                path.forEach { node ->
                    if (node.type == NodeType.PRIMARY &&
                        nodePathEvaluator.evaluator.evaluate(
                            rawEvent = event,
                            dataPoint = node.eventName,
                            expression = node.attributes
                        )
                    ) {
                        sdkInstance.logger.log(message = nodePathEvaluator.matchedPrimaryNode())
                        node.isMatched = true
                        isPathMatched = true
                    }
                }

                sdkInstance.logger.log {
                    "$tag evaluatePrimaryEventCampaigns() : isPathMatched: $isPathMatched"
                }

                if (isPathMatched) {
                    sdkInstance.logger.log {
                        "$tag evaluatePrimaryEventCampaigns() : processing campaign"
                    }
                    // The walk runs with EVENT_PERFORMED, so has-not-executed conditions cannot
                    // complete the path here. On success the path has already been reset.
                    if (evaluateCampaignAndResetPathIfRequired(
                            campaign,
                            TriggerPoint.EVENT_PERFORMED
                        )
                    ) {
                        sdkInstance.logger.log {
                            "$tag evaluatePrimaryEventCampaigns() : campaign is eligible"
                        }
                        // The value stored is the campaignType passed in, not the campaign's own
                        // eligibleCampaign.
                        campaigns[campaignId] = campaignType
                    } else {
                        sdkInstance.logger.log {
                            "$tag evaluatePrimaryEventCampaigns() : campaign not eligible"
                        }
                        sdkInstance.logger.log {
                            "$tag evaluatePrimaryEventCampaigns() : resetting"
                        }
                        val campaignPathRepository =
                            ModuleComponentFactory.campaignPathRepository(sdkInstance, context)
                        val pathEvaluator = NodePathEvaluator(sdkInstance)
                        // A false result restarts the path. The start time becomes now, so
                        // storedPath writes STARTED, and campaignType is kept for a later success
                        // through secondary events or the scheduled job.
                        campaign.pathStartTime = System.currentTimeMillis()
                        campaign.eligibleCampaign = campaignType

                        sdkInstance.logger.log(message = pathEvaluator.start(event))

                        // Top-level primaries that do not match this event are unflagged, so only
                        // this event's start nodes stay matched. Example: top-level nodes A and B,
                        // A matched by an earlier event, B matches now. A is cleared and only B
                        // stays matched.
                        path.forEach { node ->
                            if (node.type == NodeType.PRIMARY) {
                                if (!pathEvaluator.evaluator.evaluate(
                                        event,
                                        node.eventName,
                                        node.attributes
                                    )
                                ) {
                                    sdkInstance.logger.log(message = pathEvaluator.singlePrimaryAuthorityPresent())
                                    node.isMatched = false
                                }
                            }
                        }
                        // Only the children of the first top-level node are reset. Branches below
                        // other top-level nodes keep their flags.
                        if (path.isNotEmpty()) {
                            pathEvaluator.resetNodes(path.first().children)
                        }

                        sdkInstance.logger.log(message = pathEvaluator.hasNotExecutedSearchStart())
                        // Depth-first search for the first node of any type whose status is
                        // HAS_NOT_EXECUTED. At most one schedule is made per restart.
                        if (path.isNotEmpty()) {
                            val stack = Stack<PathNode>()
                            stack.addAll(path)
                            while (true) {
                                if (stack.isEmpty()) {
                                    sdkInstance.logger.log(message = pathEvaluator.noHasNotExecutedNode())
                                    break
                                }
                                val node = stack.pop()
                                if (node.status == NodeStatus.HAS_NOT_EXECUTED) {
                                    sdkInstance.logger.log(message = pathEvaluator.hasNotExecutedNodeScheduled())
                                    sdkInstance.logger.log {
                                        "$tag evaluatePrimaryEventCampaigns() : scheduling campaign"
                                    }
                                    // campaign.duration is the wait period in milliseconds
                                    // computed by createValidEventPaths.
                                    scheduleCampaign(campaign.id, campaign.duration)
                                    break
                                }
                                val children = node.children
                                stack.addAll(children)
                            }
                        } else {
                            sdkInstance.logger.log(message = pathEvaluator.emptyPathFound())
                        }
                        // The restarted path is saved whether or not a job was scheduled.
                        campaignPathRepository.saveCampaign(storedPath(campaign))
                        sdkInstance.logger.log {
                            "$tag evaluatePrimaryEventCampaigns() : evaluated campaign"
                        }
                    }
                }
            }
        }
        return campaigns
    }

    /**
     * Queues one delayed CampaignEvaluationWorker run for the campaign. The worker receives the
     * campaign id, the module string and the app id as input data.
     */
    private fun scheduleCampaign(campaignId: String, duration: Long) {
        sdkInstance.logger.log {
            "$tag scheduleCampaign() : scheduling campaign $campaignId after duration: $duration"
        }
        try {
            sdkInstance.logger.log {
                "$tag scheduleCampaign() : campaignId = $campaignId"
            }
            // The delay is taken as milliseconds. A 3600-second wait_period becomes 3,600,000
            // here.
            val workRequest = OneTimeWorkRequest.Builder(CampaignEvaluationWorker::class.java)
                .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                .addTag(sdkInstance.campaignTag(campaignId))
                .setInputData(
                    Data.Builder()
                        .putString("campaign_id", campaignId)
                        .putString("campaign_module", module.toString())
                        .putString("moe_app_id", sdkInstance.appConfig.appId)
                        .build()
                )
                .build()
            // The unique-work name is the bare campaign id with REPLACE. Scheduling the same
            // campaign again replaces a waiting run, so a restarted path restarts its delay.
            WorkManager.getInstance(context).enqueueUniqueWork(
                campaignId,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        } catch (e: Throwable) {
            // Scheduling failures are only logged, and the caller still saves the restarted path.
            sdkInstance.logger.log(1, e) {
                "$tag scheduleCampaign() : "
            }
        }
    }

    /**
     * Evaluate the given trigger event for the secondary nodes of campaign paths.
     * For every campaign having the event as pre condition
     *      walk the started path and mark the matching secondary nodes
     *      if any node matched
     *          if campaign is eligible
     *              add campaign to the result
     *          else
     *              update database
     */
    fun evaluateSecondaryEventCampaigns(event: TriggerEvent): LinkedHashMap<String, EligibleCampaign> {
        sdkInstance.logger.log {
            "$tag evaluateSecondaryEventCampaigns() : "
        }
        val campaigns = linkedMapOf<String, EligibleCampaign>()
        val nodePathEvaluator = NodePathEvaluator(sdkInstance = sdkInstance)
        // These are the campaign ids the cache lists with this event as a precondition. Their
        // paths are walked to find condition nodes.
        repository.filterCampaignsWithPrecondition(
            module,
            event.eventName
        ).forEach { campaignId ->
            sdkInstance.logger.log {
                "$tag evaluateSecondaryEventCampaigns() : processing campaign $campaignId"
            }
            val campaign = repository.getCampaign(module, campaignId)
            if (campaign != null) {
                var isCampaignForPreconditionMatched = false
                val path = campaign.nodes
                sdkInstance.logger.log(message = nodePathEvaluator.secondaryEventEvaluation(event))
                // With no nodes, the flag stays false and the campaign is not evaluated.
                if (path.isEmpty()) {
                    sdkInstance.logger.log(message = nodePathEvaluator.noNodesPresent())
                } else {
                    val stack = Stack<PathNode>()
                    stack.addAll(path)
                    while (stack.isNotEmpty()) {
                        val node = stack.pop()
                        when (node.type) {
                            NodeType.SECONDARY -> {
                                // A condition node already matched stays matched and does not
                                // raise the flag. Repeating the same event therefore triggers no
                                // new evaluation.
                                if (!node.isMatched) {
                                    if (nodePathEvaluator.evaluator.evaluate(
                                            rawEvent = event,
                                            dataPoint = node.eventName,
                                            expression = node.attributes
                                        )
                                    ) {
                                        node.isMatched = true
                                        isCampaignForPreconditionMatched = true
                                        sdkInstance.logger.log(message = nodePathEvaluator.secondaryNodeMatched())
                                    }
                                }
                                sdkInstance.logger.log(message = nodePathEvaluator.secondaryNodeTraversed())
                                // The children of every condition node are pushed, matched or not,
                                // so deeper conditions are tested in the same pass.
                                stack.addAll(node.children)
                            }
                            NodeType.PRIMARY -> {
                                // An unmatched start node cuts off its branch, so only branches of
                                // started paths are searched.
                                if (!node.isMatched) {
                                    sdkInstance.logger.log(message = nodePathEvaluator.primaryNodeSkipped())
                                    continue
                                }
                                stack.addAll(node.children)
                                sdkInstance.logger.log(message = nodePathEvaluator.primaryNodeTraversed())
                            }
                        }
                    }
                    sdkInstance.logger.log(message = nodePathEvaluator.secondaryPathResult(isCampaignForPreconditionMatched))
                }

                // Evaluation runs only when this event matched at least one new condition.
                if (isCampaignForPreconditionMatched) {
                    sdkInstance.logger.log {
                        "$tag evaluateSecondaryEventCampaigns() : evaluating campaign"
                    }
                    if (evaluateCampaignAndResetPathIfRequired(
                            campaign,
                            TriggerPoint.EVENT_PERFORMED
                        )
                    ) {
                        sdkInstance.logger.log {
                            "$tag evaluateSecondaryEventCampaigns() : evaluation success"
                        }
                        // A campaign whose eligibleCampaign was never set is evaluated and reset,
                        // but it is not returned.
                        val eligibleCampaign = campaign.eligibleCampaign
                        eligibleCampaign?.let {
                            campaigns[campaignId] = it
                        }
                    } else {
                        sdkInstance.logger.log {
                            "$tag evaluateSecondaryEventCampaigns() : evaluation failed"
                        }
                        // The unfinished path is saved in its stored form. The new match flags
                        // remain on the cached Campaign.
                        ModuleComponentFactory.campaignPathRepository(sdkInstance, context)
                            .saveCampaign(storedPath(campaign))
                    }
                }
            }
        }
        return campaigns
    }

    /**
     * The module's campaign paths may be evaluated now: evaluation is switched on and the events
     * and campaigns that waited for it are evaluated.
     */
    fun initialiseModule() {
        sdkInstance.logger.log { "$tag initialiseModule() : $module" }
        // The availability flag is set before the pending work is submitted for evaluation.
        repository.updateEvaluationPathAvailableStatus(module, true)
        evaluatePendingEventsAndCampaigns()
    }

    /**
     * Deletes everything the trigger evaluator keeps for this module: the scheduled evaluations
     * and cached paths of its campaigns, their stored paths and what waited for evaluation.
     */
    fun deleteCampaignData() {
        sdkInstance.logger.log { "$tag deleteCampaignData() : $module" }
        val pathRepository = ModuleComponentFactory.campaignPathRepository(sdkInstance, context)
        // The ids come from the path repository, not from the cache. For each one, its tagged work
        // is removed and it is dropped from the cache.
        pathRepository.getCampaignIdsForModule(module).forEach { campaignId ->
            ContextUtils.delete(context, sdkInstance.campaignTag(campaignId))
            repository.removeCampaign(module, campaignId)
        }
        // The stored rows go after the per-campaign cleanup, since that cleanup reads the ids from
        // them.
        pathRepository.deleteCampaignsForModule(module)
        // Pending campaigns and events are dropped without being evaluated.
        repository.clearPending(module)
    }

    /**
     * Builds the event paths of the module's triggered campaigns ([campaigns], as the meta sync
     * delivered them, expiry in milliseconds) and keeps them in the cache. A campaign already
     * cached keeps its path and the progress on it; a cached campaign that is no longer delivered
     * is deleted. Evaluation is switched on afterwards, so what waited for the paths is evaluated.
     */
    fun createValidEventPaths(campaigns: List<model.TriggerEvent>) {
        sdkInstance.logger.log { "$tag createValidEventPaths() : ${campaigns.size} campaigns" }
        try {
            val pathManager = CampaignPathManager(sdkInstance)
            // This set collects every delivered id, including already cached campaigns and ones
            // skipped for an empty path. None of them is deleted by the sweep below.
            val deliveredIds = HashSet<String>()
            for (triggerCampaign in campaigns) {
                val campaignId = triggerCampaign.id
                deliveredIds.add(campaignId)
                // A cached campaign keeps its nodes and match flags; a changed payload does not
                // rebuild them.
                if (repository.getCampaign(module, campaignId) != null) {
                    sdkInstance.logger.log { CampaignCacheLogger(this, campaignId).invoke() as String }
                    continue
                }
                val trigger = triggerCampaign.payload
                sdkInstance.logger.log {
                    CampaignUpdateLogger(this, campaignId, trigger, triggerCampaign.expiryInSeconds).invoke() as String
                }
                // An empty tree is not cached. If the campaign was never cached, nothing is
                // removed for it either.
                val nodes = pathManager.buildPath(trigger)
                if (nodes.isEmpty()) {
                    sdkInstance.logger.log { "$tag createValidEventPaths() : no path for $campaignId" }
                    continue
                }
                // the wait period is given in seconds; -1 when the campaign has none
                val waitTime = trigger.optJSONObject("trigger_wait_time")
                // Example: "trigger_wait_time": {"wait_period": 90} gives 90000 ms. Without a
                // trigger_wait_time object, optJSONObject returns null and the duration is -1. If
                // the object exists but lacks wait_period, getLong throws JSONException. That
                // lands in the catch below, ends the loop and skips initialiseModule.
                val duration = if (waitTime != null) waitTime.getLong("wait_period") * 1000 else -1L
                repository.addCampaign(module, Campaign(campaignId, nodes, triggerCampaign.expiryInSeconds, duration))
            }
            // Cached campaigns not in this delivery are fully deleted: scheduled work, cache entry
            // and stored path.
            repository.getCampaignIds(module).filterNot { it in deliveredIds }.forEach { campaignId ->
                repository.getCampaign(module, campaignId)?.let { deleteCampaignPath(it) }
            }
            // This runs only after every delivered campaign was handled without an exception, and
            // it replays the pending work.
            initialiseModule()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag createValidEventPaths() : " }
        }
    }

    /**
     * The stored form of [campaign]'s path: its primary (start) events, when the path started (-1
     * when it has not), its expiry, "STARTED" or "NOT_STARTED", not synced, and the module's name
     * as its type.
     */
    private fun storedPath(campaign: Campaign): ModuleCampaignPath =
        ModuleCampaignPath(
            module,
            campaign.id,
            campaign.pathStartTime,
            campaign.nodes.filter { it.type == NodeType.PRIMARY }
                .map { CampaignEvent(it.eventName, it.attributes) }.toSet(),
            campaign.expiryTime,
            if (campaign.pathStartTime == -1L) "NOT_STARTED" else "STARTED",
            false,
            module.name,
        )
}
