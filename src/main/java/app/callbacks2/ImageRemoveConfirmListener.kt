package app.callbacks2

import android.view.View
import app.analytics.AnalyticsHelper
import app.ui.binding2.IconLabelBinding
import monetization.FaqArrowAnimator

/**
 * One question of the Plus FAQ dialog that [screen] opens: a tap shows or hides its answer, turns
 * its arrow to match and logs the item (by [position]) with its new state.
 */
class ImageRemoveConfirmListener(
    private val itemBinding: IconLabelBinding,
    private val screen: InsightsScreenBuilder,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val answerView = itemBinding.labelText
        // The answer's visibility holds the open state; isOpened is true only when this tap shows it.
        var isOpened = false
        if (answerView.visibility == View.VISIBLE) {
            answerView.visibility = View.GONE
        } else {
            isOpened = true
            answerView.visibility = View.VISIBLE
        }
        FaqArrowAnimator().rotateArrow(itemBinding)
        val bundle = android.os.Bundle()
        bundle.putString("screen", "plus_mini")
        bundle.putInt("itemNo", position)
        bundle.putString("status", if (isOpened) "open" else "close")
        AnalyticsHelper.logEvent("monetization_faq_item_click", bundle)
    }
}
