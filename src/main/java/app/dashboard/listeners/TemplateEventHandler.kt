package app.dashboard.listeners

import app.ui.listeners2.FeedbackFragment4
import com.dorrino.b2b.activity.TemplateActivity

/**
 * Runs when a template screen's goal log change went through (the goal view model's day count
 * emitted); [kind] names the screen. Kind 5 is the gratitude letter screen ([FeedbackFragment4]),
 * whose host hides its loader once the letter's log was written.
 */
class TemplateEventHandler(
    val kind: Int,
    val activity: TemplateActivity,
    val fragment: FeedbackFragment4
) : (Int?) -> Unit {
    override fun invoke(dayCount: Int?) {
        when (kind) {
            else -> activity.setLoading(false)
        }
    }
}
