/*
 * Activity name and count, with a drawable resource ID for its icon.
 */
package app.mood2

import androidx.annotation.DrawableRes

data class MoodActivityData(val activityName: String, val activityCount: Int, @DrawableRes val activityIcon: Int)
