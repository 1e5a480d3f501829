/*
 * Logs a rating-popup dismiss event with the trigger reason when the dialog closes.
 */
package app.dashboard2

import android.content.DialogInterface
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import kotlin.jvm.internal.Ref

internal class RatingDismissListener(
    private val dismissed: Ref.BooleanRef,
    private val triggerReason: String
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The flag is read at dismiss time, so setting it before closing suppresses the event.
        if (!dismissed.element) {
            AnalyticsHelper.logEvent(
                "rating_star_popup_dismiss",
                bundleOf("trigger_reason" to triggerReason)
            )
        }
    }
}
