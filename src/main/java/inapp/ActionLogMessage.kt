/*
 * Builds one of seven log texts, picked by index, from the two stored values when invoke runs;
 * index 3 instead fires an IME action and returns true.
 */
package inapp

import app.campaign.Campaign
import inapp.widget.RatingWidget
import androidx.compose.ui.text.input.ImeOptions
import inapp.nudge.display.NudgeBuilder
import androidx.compose.foundation.text.LegacyTextFieldState

class ActionLogMessage(
    val index: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any> {
    /**
     * Cases 0, 2 and 4 concatenate values unchecked, so null prints as "null"; the rest cast and
     * throw ClassCastException on a wrong type. Example: index 2, first 3, second "Main" gives
     * "...position: 3 activity: Main".
     */
    override fun invoke(): Any = when (index) {
        0 -> {
            val attributeValue = second
            "InApp_8.7.1_ActionHandler trackUserAttribute() : Attribute name is blank, cannot track, " + attributeValue
        }

        // Throws unless second is a Campaign.
        1 -> {
            val campaignId = (second as Campaign).campaignId
            "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: " + campaignId + " reason: invalid current context"
        }

        2 -> {
            val nudgePosition = first
            val currentActivity = second
            "InApp_8.7.1_InAppModuleManager addProcessingNudgePosition(): position: " + nudgePosition + " activity: " + currentActivity
        }

        3 -> {
            val listener = first as LegacyTextFieldState
            val payload = second as ImeOptions
            val result = payload.imeAction
            // The callback gets the options' IME action, and true is this branch's result.
            listener.onImeActionPerformed.invoke(result)
            true
        }

        4 -> {
            val container = second
            "InApp_8.7.1_WidgetBuilder createWidget() : toExclude: " + container
        }

        5 -> {
            val logTag = first as NudgeBuilder
            val displaySize = second
            // Prefixed with the builder's own tag.
            logTag.tag + " handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): currentDisplaySize: " + displaySize
        }

        6 -> {
            val logTag = first as RatingWidget
            val widget = second
            logTag.tag + " create() : widget: " + widget + " creation completed"
        }

        else -> {
            // Any other index lands here, negatives included, and a null or non-String second
            // throws.
            val campaignId = second as String
            "TriggerEvaluator_1.3.2_LocalRepositoryImpl isCampaignPathExist() : " + campaignId
        }
    }
}
