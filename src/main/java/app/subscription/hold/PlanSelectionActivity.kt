package app.subscription.hold

import android.os.Bundle
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

/**
 * The subscription plans, opened from the hold and grace-period messages: the plans screen, with
 * the "screen" extra the messages pass standing for where the user came from ("source").
 */
class PlanSelectionActivity : MonetizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!intent.hasExtra("source")) {
            intent.putExtra("source", intent.getStringExtra("screen"))
        }
        super.onCreate(savedInstanceState)
    }
}
