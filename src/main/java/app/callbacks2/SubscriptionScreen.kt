package app.callbacks2

import android.app.Activity
import app.monetization.ChildSellingFragment

/**
 * A subscription page shown inside a selling screen (a SellingScreenFragment). Its call to action
 * goes to the selling screen (SwitchClickListener2 kind 2); its close button ends the activity
 * (DispatchClickListener kind 1).
 */
class SubscriptionScreen : ChildSellingFragment() {

    /** The call to action: [primary] runs the selling screen's primary action, else its secondary one. */
    fun onCtaClick(primary: Boolean) {
        if (primary) parentScreen.onPrimaryClick() else parentScreen.onSecondaryClick()
    }

    /** Closes the selling activity, handing back whether a subscription was [completed]. */
    fun closeScreen(completed: Boolean) {
        val activity = activity ?: return
        activity.setResult(if (completed) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
    }
}
