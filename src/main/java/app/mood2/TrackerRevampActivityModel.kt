/*
 * Pairs an activity's display name with an icon given as an Int.
 */
package app.mood2

data class TrackerRevampActivityModel(
    val name: String,
    val icon: Int,
)
