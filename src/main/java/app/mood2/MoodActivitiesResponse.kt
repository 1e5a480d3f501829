/*
 * Load status with nullable lists of child and parent activity data.
 */
package app.mood2

import app.ui.model.LoadStatus

data class MoodActivitiesResponse(val state: LoadStatus, val childActivityData: List<MoodActivityData>?, val parentActivityData: List<MoodActivityData>?)
