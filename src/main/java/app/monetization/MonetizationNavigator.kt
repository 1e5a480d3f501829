package app.monetization

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity

/** Opens the subscription (selling) screen. */
object MonetizationNavigator {

    /** The selling pages a launch can be logged under; only the default page is opened so far. */
    enum class MonetizationDestination { DEFAULT }

    /** Starts the selling screen from [context]; outside an activity it starts in a new task. */
    fun launch(context: Context) {
        val intent = Intent(context, MonetizationActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
