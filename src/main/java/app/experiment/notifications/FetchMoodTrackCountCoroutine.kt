/*
 * Loads the signed-in user's tracked-data summary and posts its total into totalTracks, with 0
 * when there is no result. A longest streak of 3 or more sets the trackingYourMood badge to
 * attained and saves the user, unless the badge is already attained or its popup was shown. With
 * no signed-in user it does nothing.
 */
package app.experiment.notifications

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.persistence.FirebaseSingleton

suspend fun EvveTecActivityViewModel.fetchMoodTrackCountCoroutine() {
    val user = FirebaseAuth.getInstance().currentUser ?: return
    val userId = user.uid ?: return

    val repository = repositoryLazy.value

    val result = repository.fetchUserTrackedData(userId)

    // Runs on a background dispatcher (see FetchDataCoroutine), so the value is posted.
    totalTracks.postValue(result?.totalTracks?.toLong() ?: 0L)

    if ((result?.longestStreak ?: 0) >= 3) {
        val badgeStates = arrayOf("badge_attained", "badge_popup_displayed")
        if (FirebaseSingleton.user?.userGamificationModel?.badges?.get("trackingYourMood") !in badgeStates) {
            FirebaseSingleton.user?.userGamificationModel?.badges?.put(
                "trackingYourMood",
                "badge_attained"
            )
            FirebaseSingleton.updateUserOnFirebase()
        }
    }

}
