// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.inapp

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import core.model.DeviceDimensions
import ui.AccessibilityStateListener
import ui.LazyListStateBlock
import android.view.accessibility.AccessibilityManager
import app.widget.Padding
import app.widget.PrimaryContainer
import app.inapp.view.NudgeViewEngine as ContainerBuilder
import app.model.Attribute as UserAttribute
import inapp.nudge.display.VideoNudgeBuilder
import inapp.widget.ButtonWidget
import inapp.widget.ImageWidget
import inapp.widget.TextWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState
import org.json.JSONArray
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that picks its log message or action by [lambdaIndex],
 * using the two captured values.
 */
class DispatchLambda(
    val lambdaIndex: Int,
    val _c0: Any?,
    val _c1: Any?
) : Function0<Any?>, Lambda<Any?>(0) {
    /**
     * Branches on lambdaIndex. Most branches build a log message and return it, while branches 2,
     * 11 and 12 perform an action and return Unit. A non-null cast such as `as String` throws
     * ClassCastException when the captured value is null or of another type. A nullable cast such
     * as `as X?` accepts null, and the message then shows "null".
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val c0 = _c0
        val c1 = _c1
        // Any index outside 0 to 14, negative ones included, falls to the else branch, which needs
        // a non-null campaign payload in c1.
        return when (lambdaIndex) {
            0 -> {
                // This is a non-null cast, so a null c1 throws here instead of being printed.
                val `packageName` = c1 as String
                "PushBase_8.3.2_LocalRepositoryImpl getTemplatePayload() : ${`packageName`}"
            }
            1 -> {
                val attribute = c1 as UserAttribute?
                "Core_UserAttributeHandler cacheAttribute() : Will cache attribute: $attribute"
            }
            2 -> {
                // In branch 2, c0 holds the scroll axis ranges together with the last positions
                // seen, and c1 is the accessibility delegate that gets updated.
                val scrollAxisRange = c0 as ScrollObservationScope
                // A delta stays 0 when the axis range or its stored old value is missing. A first
                // observation with no old value therefore never counts as a scroll.
                var deltaX = 0f
                val xProvider = scrollAxisRange.horizontalScrollAxisRange
                val prevX = scrollAxisRange.oldXValue
                if (xProvider != null && prevX != null) {
                    // Invoking value reads the current scroll position. For example, a current
                    // position of 120f with prevX 100f gives deltaX 20f.
                    deltaX = xProvider.value.invoke() - prevX
                }
                var deltaY = 0f
                val yProvider = scrollAxisRange.verticalScrollAxisRange
                val prevY = scrollAxisRange.oldYValue
                if (yProvider != null && prevY != null) {
                    deltaY = yProvider.value.invoke() - prevY
                }
                // Bounds, invalidation and pending events are handled only when at least one axis
                // actually moved.
                if (deltaX != 0f || deltaY != 0f) {
                    val layoutNode = c1 as AndroidComposeViewAccessibilityDelegateCompat
                    // Converts the scrolled node's semantics id into the virtual view id that keys
                    // both currentSemanticsNodes and the pending-event maps.
                    val layoutNodeId = layoutNode.semanticsNodeIdToAccessibilityVirtualNodeId(scrollAxisRange.semanticsNodeId)
                    val focusedId = layoutNode.focusedVirtualViewId
                    // Looks up the node that holds accessibility focus, so that its screen bounds
                    // can follow the scroll.
                    val focusedNode = layoutNode.currentSemanticsNodes[focusedId]
                    if (focusedNode != null) {
                        // An IllegalStateException while reading the focused node info or its
                        // bounds is swallowed. The old bounds stay in place and the rest of the
                        // branch still runs.
                        try {
                            val accessibilityNodeInfo = layoutNode.currentlyFocusedANI
                            if (accessibilityNodeInfo != null) {
                                val rect = layoutNode.boundsInScreen(focusedNode)
                                accessibilityNodeInfo.unwrap().setBoundsInScreen(rect)
                                kotlin.Unit
                            }
                        }
                        catch (e: IllegalStateException) {
                            kotlin.Unit
                        }
                    }
                    // The view is invalidated whenever something scrolled, even when no node had
                    // focus.
                    layoutNode.view.invalidate()
                    val scrolledNode = layoutNode.currentSemanticsNodes[layoutNodeId]
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.semanticsNode
                        if (semanticsNode != null) {
                            val targetLayoutNode = semanticsNode.layoutNode
                            if (targetLayoutNode != null) {
                                // Assigning into the map replaces any earlier entry, so only the
                                // latest range per node and axis is kept before the subtree change
                                // is reported.
                                if (xProvider != null) {
                                    layoutNode.pendingHorizontalScrollEvents[layoutNodeId] = xProvider
                                }
                                if (yProvider != null) {
                                    layoutNode.pendingVerticalScrollEvents[layoutNodeId] = yProvider
                                }
                                layoutNode.notifySubtreeAccessibilityStateChangedIfNeeded(targetLayoutNode)
                            }
                        }
                    }
                }
                // Old positions are refreshed for every present axis, even when nothing moved or
                // the node lookup failed, so the next call measures from here.
                if (xProvider != null) {
                    scrollAxisRange.oldXValue = xProvider.value.invoke()
                }
                if (yProvider != null) {
                    scrollAxisRange.oldYValue = yProvider.value.invoke()
                }
                kotlin.Unit
            }
            3 -> {
                // Only the campaignId of the non-null campaign goes into the message.
                val campaignId = (c1 as campaigns.Campaign).campaignId
                "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: $campaignId " + "reason: minimum delay between same campaign"
            }
            4 -> {
                val cid = c1 as String?
                "InApp_8.7.1_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : $cid not found"
            }
            // Branches 5 to 9 take their log prefix from the tag of the builder or widget in c0
            // and print the nullable value in c1.
            5 -> {
                val pc = c1 as PrimaryContainer?
                val contentGenerator = c0 as ContainerBuilder
                "${contentGenerator.tag} createContainer() : Display type of container is false. Will not create container. $pc"
            }
            6 -> {
                val deviceDimensions = c1 as DeviceDimensions?
                "${(c0 as inapp.nudge.display.VideoNudgeBuilder).tag} createView(): Campaign Dimension: $deviceDimensions"
            }
            7 -> {
                val deviceDimensions = c1 as DeviceDimensions?
                " ${(c0 as inapp.widget.ButtonWidget).tag} create() : Campaign Dimension: $deviceDimensions"
            }
            8 -> {
                val imageWidget = c0 as inapp.widget.ImageWidget
                val imageDimensions = c1 as DeviceDimensions?
                "${imageWidget.tag} loadBitmap() : Image dimensions: $imageDimensions"
            }
            9 -> {
                val padding = c1 as Padding?
                "${(c0 as inapp.widget.TextWidget).tag} createTextView() : Padding: $padding"
            }
            10 -> {
                // Printing a JSONArray gives its compact JSON text, or "null" when the array is
                // missing.
                val filters = c1 as JSONArray?
                "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredCondition() : filters = $filters"
            }
            // Starts a coroutine in the scope from c0 with a block over the list state in c1. The
            // launch returns at once and the Job is not kept, so this branch returns Unit without
            // waiting.
            11 -> {
                (c0 as CoroutineScope).launch(
                    block = LazyListStateBlock(c1 as LazyListState, null)
                )
                kotlin.Unit
            }
            12 -> {
                // The same listener is removed from both touch-exploration and accessibility state
                // changes, so it must implement both listener types.
                val accessibilityStateListener = c0 as AccessibilityStateListener
                with(c1 as AccessibilityManager) {
                    removeTouchExplorationStateChangeListener(
                        accessibilityStateListener
                    )
                    removeAccessibilityStateChangeListener(
                        accessibilityStateListener
                    )
                }
                kotlin.Unit
            }
            13 -> {
                val campaignsPayload = c1 as payloads.CampaignsPayload?
                "InApp_8.7.1_InAppRepository fetchCampaignsPayload() : $campaignsPayload"
            }
            14 -> {
                val testInAppEvent = c1 as testinapp.TestInAppEvent?
                "InApp_8.7.1_TestInAppEventProcessor storeDataPoint() : Track Test InApp Event -  $testInAppEvent"
            }
            else -> {
                // This branch is reached for every unmatched index and needs a non-null campaign
                // payload in c1.
                var res = c1 as campaign.CampaignPayload
                "PushBase_8.3.2_ConditionValidator shouldDismissPreviousCampaign() : Checking if previous campaign should be dismissed, " + "campaign-id: ${res.campaignId}"
            }
        }
    }
}
