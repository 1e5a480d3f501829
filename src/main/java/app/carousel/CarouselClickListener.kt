/*
 * Handles a click in one of three ways chosen by mode, casting target to the type that mode
 * expects. Mode 0 logs a carousel click analytics event, mode 1 toggles an activity in a mood
 * tracker view model, and any other value selects a course from an adapter's log list. The same
 * position serves as card number, activity index or list index.
 */
package app.carousel

import android.os.Bundle
import android.view.View
import adapter.CourseLogAdapter
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.FirebaseSingleton

class CarouselClickListener(private val target: Any, private val position: Int, private val mode: Int) : View.OnClickListener {
    /**
     * Shorthand for the analytics case: the arguments are swapped and mode is fixed at 0.
     */
    constructor(position: Int, target: CarouselFragment.CarouselCallbacks) : this(target, position, 0)

    override fun onClick(v: View) {
        when (mode) {
            0 -> with(target as CarouselFragment.CarouselCallbacks) {
                Bundle().apply {
                    putString("variant", "variant_b")
                    putString("experiment", "comm_acquisition")
                    putString("platform", "android_app")
                    putString("domain", FirebaseSingleton.user?.currentCourseName)
                    putString("course", FirebaseSingleton.user?.currentCourseName)
                    // Position is zero-based, so the first card is reported as 1.
                    putInt("carousel_view_card", position + 1)
                    putBoolean("onboarding_completed", onboardingCompleted)
                    putBoolean("group_joined", groupJoined)
                }.also {
                    AnalyticsHelper.logEvent("comm_db_carousel_post_click", it)
                }
            }
            1 -> with(target as MoodTrackerAddActivityFragmentNew) {
                viewModel.toggleActivity(2, position)
            }
            else -> with(target as CourseLogAdapter) {
                val item = courseLogs[position]
                onCourseSelected(item.courseId, position, item)
            }
        }
    }
}
