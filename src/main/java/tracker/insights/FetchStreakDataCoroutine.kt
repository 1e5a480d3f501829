/*
 * Puts the signed-in user's tracking stats into statsState; with no user or no stats, the old
 * value stays.
 */
package tracker.insights

import com.google.firebase.auth.FirebaseAuth

internal suspend fun TrackerRevampLineChartViewModel.fetchStreakData() {
    val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
    val stats = repository.value.fetchUserTrackedData(uid)
    if (stats != null)
        statsState.value = stats
}
