/*
 * Starts watching the signed-in user's user_tracked_data document while the trackingYourMood badge
 * is neither attained nor shown; the registration is kept in listenerRegistration, which
 * AssignMoodBadgeCoroutine removes and nulls once it awards the badge.
 */
package tracker.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckAndAssignMoodTrackBadge {

    var listenerRegistration: ListenerRegistration? = null

    fun assignMoodTrackBadge() {

        val badgesSeenValues = arrayOf(
            "badge_attained",
            "badge_popup_displayed"
        )
        // A null user, gamification model, badge map or status also passes, since null is not in
        // the array.
        if (FirebaseSingleton.user?.userGamificationModel?.badges?.get("trackingYourMood") !in badgesSeenValues) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            // Without a signed-in user, no listener is registered.
            val userId = firebaseUser?.uid ?: return
            CoroutineScope(Dispatchers.IO).launch {
                listenerRegistration = FirebaseFirestore.getInstance().collection("user_tracked_data").document(userId)
                    .addSnapshotListener(AssignMoodBadgeListener(this@CheckAndAssignMoodTrackBadge))
            }
        }
    }
}
