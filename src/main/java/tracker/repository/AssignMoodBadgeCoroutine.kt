/*
 * Awards the trackingYourMood badge from a tracked-data snapshot once the longest streak reaches
 * three, saves the user through FirebaseSingleton, then removes and clears the owner's snapshot
 * listener so no more snapshots arrive.
 */
package tracker.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.dorrino.b2b.components.multiTracker.model.UserTrackFirestoreParentModel
import com.dorrino.b2b.persistence.FirebaseSingleton

class AssignMoodBadgeCoroutine(private val snapshot: DocumentSnapshot?, private val owner: CheckAndAssignMoodTrackBadge) {

    fun run() {

        val model = snapshot?.toObject(UserTrackFirestoreParentModel::class.java)
        // A null snapshot, a document that doesn't map, or missing stats ends the run with nothing
        // changed.
        val longestStreak = (model?.trackerRevampStats?.longestStreak) ?: return
        // Example: a longest streak of 2 does nothing, while 3 or more qualifies.
        if (longestStreak >= 3) {
            val currentBadge1Status = FirebaseSingleton.user?.userGamificationModel?.badges?.get("trackingYourMood")
            val badgesSeenValues1 = arrayOf("badge_attained", "badge_popup_displayed")
            // A missing status counts as unseen; a badge already attained or shown leaves the
            // listener registered.
            if (currentBadge1Status !in badgesSeenValues1) {
                FirebaseSingleton.user?.userGamificationModel?.badges?.set("trackingYourMood", "badge_attained")
                FirebaseSingleton.updateUserOnFirebase()
                owner.listenerRegistration?.remove()
                owner.listenerRegistration = null
            }
        }
    }
}
