package tracker.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException

/**
 * Listens to the user's tracked-data document and hands each snapshot to the badge check, which
 * grants the mood-tracking badge and detaches this listener once earned. Errors bring no snapshot
 * and change nothing.
 */
class AssignMoodBadgeListener(
    private val owner: CheckAndAssignMoodTrackBadge
) : EventListener<DocumentSnapshot> {
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        AssignMoodBadgeCoroutine(value, owner).run()
    }
}
