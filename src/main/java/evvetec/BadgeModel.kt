package evvetec

import com.dorrino.b2b.R

/**
 * One badge of the profile screen as its bottom sheet shows it: the badge's key in the user's
 * gamification badges, whether it is still locked, and its title and description texts. A key the
 * screen does not know gets the generic badge texts.
 */
data class BadgeModel(
    val key: String,
    val isLocked: Boolean,
    /** Whether the user has seen the badge's sheet; app.callbacks2.SwitchLambda kind 17 clears it. */
    val isSeen: Boolean = false,
) {
    val titleRes: Int
        get() = when (key) {
            "reached50Points" -> R.string.badge_reached_50_points_title
            "trackingYourMood" -> R.string.badge_tracking_your_mood_title
            "scheduledAnActivity" -> R.string.badge_scheduled_an_activity_title
            "reached500Points" -> R.string.badge_reached_500_points_title
            "trackingGoalsForAWeek" -> R.string.badge_tracking_goals_for_a_week_title
            "reached1000Points" -> R.string.badge_reached_1000_points_title
            "completedFoundationCourse" -> R.string.badge_completed_foundation_course_title
            "completesShareApp" -> R.string.badge_completes_share_app_title
            else -> R.string.badge_generic_title
        }

    val descriptionRes: Int
        get() = when (key) {
            "reached50Points" -> R.string.badge_reached_50_points_description
            "trackingYourMood" -> R.string.badge_tracking_your_mood_description
            "scheduledAnActivity" -> R.string.badge_scheduled_an_activity_description
            "reached500Points" -> R.string.badge_reached_500_points_description
            "trackingGoalsForAWeek" -> R.string.badge_tracking_goals_for_a_week_description
            "reached1000Points" -> R.string.badge_reached_1000_points_description
            "completedFoundationCourse" -> R.string.badge_completed_foundation_course_description
            "completesShareApp" -> R.string.badge_completes_share_app_description
            else -> R.string.badge_generic_description
        }

    companion object {
        /** The badge keys in the order of the screen's flags array (see FetchDataCoroutine). */
        val KEYS = listOf(
            "reached50Points",
            "trackingYourMood",
            "scheduledAnActivity",
            "reached500Points",
            "trackingGoalsForAWeek",
            "reached1000Points",
            "completedFoundationCourse",
            "completesShareApp",
        )
    }
}
