/*
 * Reacts to a Boolean signal by copying the subscription message state from the view model into
 * the dashboard activity. It then picks the fragment for that message category, passes it the
 * screen key and day count as arguments, and shows it without adding to the back stack.
 */
package app.dravovia

import android.os.Bundle
import androidx.lifecycle.Observer
import com.dorrino.b2b.components.dravoVia.activity.DravoViaDashboardActivity
import com.dorrino.b2b.components.dravoVia.model.SubscriptionMessageScreen
import app.subscription.hold.CancelledMessageFragment
import app.subscription.hold.GracePeriodMessagingFragment
import app.subscription.hold.HoldMessageFragment
import subscriptions.viewmodel.DravoViaViewModel

class DravoViaObserver(
    val activity: DravoViaDashboardActivity,
    val selectedState: DravoViaViewModel
): Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // Null and false both do nothing; only true triggers the fragment switch.
        if (value == true) {
            with(activity) {
                selectedScreenCategory = selectedState.selectedScreenCategory
                // A null preference key is stored as an empty string, so the bundle always gets a
                // non-null value.
                selectedScreen = selectedState.dialogPreferenceKey ?: ""
                startTime = selectedState.remainingDays()
                val bundle = Bundle()
                // This when is used as an expression with no else branch, so it must cover every
                // SubscriptionMessageScreen case; adding a case needs a new branch here.
                initialFragment = when (selectedScreenCategory){
                    SubscriptionMessageScreen.GRACE -> GracePeriodMessagingFragment()
                    SubscriptionMessageScreen.CANCELLED -> CancelledMessageFragment()
                    SubscriptionMessageScreen.HOLD -> HoldMessageFragment()
                }
                bundle.putString("selectedScreen", selectedScreen)
                bundle.putLong("currentDay", startTime)
                initialFragment?.arguments = bundle
                showFragment(addToBackStack = false, isForward = false)
            }
        }
    }
}
