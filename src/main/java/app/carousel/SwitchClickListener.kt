/*
 * Handles a click in one of two ways fixed at construction. A carousel card click logs an
 * analytics event with the card's place and the user's community state, while a mood tracker click
 * toggles the item at position in the fragment's view model. The two constructors differ only in
 * parameter order and set kind to 0 or 1.
 */
package app.carousel

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.FirebaseSingleton

class SwitchClickListener : View.OnClickListener {

    override fun onClick(view: View?) {

        when (kind) {
            0 -> {
                /**
                 * Log events
                 */
                var eventName: String
                (target as CarouselFragment.CarouselCallbacks).let { callbacks ->
                    val bundle = Bundle()
                    bundle.putString("experiment", "comm_acquisition")
                    bundle.putString("variant", "variant_b")
                    bundle.putString("platform", "android_app")
                    // Domain and course carry the same value, null when there is no current user.
                    bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
                    bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                    // Positions are zero-based and the logged card number is one-based: position 0
                    // is logged as card 1.
                    bundle.putInt("carousel_view_card", position + 1)
                    bundle.putBoolean("onboarding_completed", callbacks.onboardingCompleted)
                    bundle.putBoolean("group_joined", callbacks.groupJoined)
                    eventName = "comm_db_carousel_post_click"
                    AnalyticsHelper.logEvent(eventName, bundle)
                }
            }
            else -> {
                (target as MoodTrackerAddActivityFragmentNew).let { frag ->
                    frag.viewModel.toggleActivity(1, position)
                }
            }
        }
    }

    val position: Int
    val target: Any
    val kind: Int

    constructor(position: Int, f: CarouselFragment.CarouselCallbacks) {
        kind = 0
        target = f
        this.position = position
    }

    constructor(f: MoodTrackerAddActivityFragmentNew, position: Int) {
        kind = 1
        target = f
        this.position = position
    }

}
