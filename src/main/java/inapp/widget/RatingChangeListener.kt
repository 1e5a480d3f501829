/*
 * Turns a change on the custom rating bar into an in-app action. RatingWidget registers this
 * listener. On each change it takes the first ActionsPayload of the InAppWidget and looks up the
 * icon for the rating. It writes that icon's name into every ActionItem of the payload, then hands
 * the payload to an ActionHandler with the widget's inAppView and campaign. Each missing piece
 * ends the call with a log, and any thrown error is logged instead of passed on.
 */
package inapp.widget

import actions.ActionItem
import actions.ActionsPayload
import android.widget.RatingBar
import app.logs.CaseLog
import app.logs.MissingActionsLog
import app.widget.InAppWidget
import inapp.ActionHandler
import inapp.InAppPrefs
import logmessages.RatingErrorLog
import ratings.RatingsPayload

internal class RatingChangeListener(
    private val ratingWidget: RatingWidget,
    private val widget: InAppWidget
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val widgetContext = ratingWidget.widgetContext
        val sdkInstance = widgetContext.sdkInstance
        try {
            sdkInstance.logger.log {
                "${ratingWidget.tag} setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating"
            }
            // Only the first ActionsPayload counts; if actions are null or hold none of that type,
            // the call stops here.
            val actionsPayload = widget.actions?.filterIsInstance<ActionsPayload>()?.getOrNull(0)
                ?: run {
                    sdkInstance.logger.log(message = MissingActionsLog(ratingWidget, 10))
                    return
                }

            // get the value for which rating has been selected
            val icon = (widget.component.content as RatingsPayload).icons[rating.toInt()]
            // rating.toInt() truncates, so 3.0 looks up icon 3 and 2.5 looks up icon 2; a missing
            // icon stops the call before any ActionItem is changed.
            if (icon == null) {
                sdkInstance.logger.log(1) {
                    "${ratingWidget.tag} setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating"
                }
                return
            }

            // replace the old value with `value`
            actionsPayload.actions.filterIsInstance<ActionItem>().forEach {
                // The payload is changed in place, so each rating change overwrites the values set
                // by the one before.
                it.value = icon.name
            }

            // Get current activity
            val context = InAppPrefs.currentActivity() ?: run {
                sdkInstance.logger.log(message = CaseLog(ratingWidget, 14))
                return
            }

            // perform action
            val inAppDisplayer = ActionHandler(sdkInstance)
            inAppDisplayer.onActionPerformed(
                inAppView = ratingWidget.inAppView,
                action = actionsPayload,
                payload = widgetContext.campaign
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = RatingErrorLog(ratingWidget, 9))
        }
    }
}
