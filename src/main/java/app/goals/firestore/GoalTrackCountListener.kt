package app.goals.firestore

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.model.UserStatisticsDetail
import com.dorrino.b2b.persistence.StatPersistence
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * [ValueEventListener] for Firebase Realtime Database that updates the goal track count of a course.
 *
 * @param courseId the course ID for the goal count update
 * @param continuation the continuation to resume with success/failure
 */
class GoalTrackCountListener(
    private val courseId: String,
    private val continuation: CancellableContinuation<Boolean>
) : ValueEventListener {

    /**
     * A cancelled read counts as failure, so nothing is persisted.
     */
    override fun onCancelled(error: DatabaseError) {
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // Both branches persist and resume true; a missing or unmappable snapshot falls back to a
        // fresh UserStatisticsDetail.
        if (snapshot.exists()) {
            val userStats = snapshot.getValue(UserStatisticsDetail::class.java)
            // The third argument is true here, unlike GoalTrackCountByCourseListener, which passes
            // false and a vital count.
            StatPersistence.updateGoalTrackCountByCourse(
                userStats ?: UserStatisticsDetail(),
                courseId,
                true
            )
            if (continuation.isActive) continuation.resume(true)
        } else {
            StatPersistence.updateGoalTrackCountByCourse(
                UserStatisticsDetail(),
                courseId,
                true
            )
            // A missing node still succeeds, so a first tracked goal starts from empty statistics.
            if (continuation.isActive) continuation.resume(true)
        }
    }
}
