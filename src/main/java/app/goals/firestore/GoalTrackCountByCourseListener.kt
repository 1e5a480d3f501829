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
 * @param vitalCount optional count passed to [StatPersistence.updateGoalTrackCountByCourse]
 * @param continuation the continuation to resume with success/failure
 */
class GoalTrackCountByCourseListener(
    private val courseId: String,
    private val vitalCount: Int?,
    private val continuation: CancellableContinuation<Boolean>
) : ValueEventListener {

    /**
     * Cancellation resumes false and skips the persistence update.
     */
    override fun onCancelled(error: DatabaseError) {
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // Both branches persist and resume true; only the stats source differs, loaded or a fresh
        // UserStatisticsDetail.
        if (snapshot.exists()) {
            val userStats = snapshot.getValue(UserStatisticsDetail::class.java)
            // false and vitalCount are passed here where GoalTrackCountListener passes true;
            // vitalCount may be null.
            StatPersistence.updateGoalTrackCountByCourse(
                userStats ?: UserStatisticsDetail(),
                courseId,
                false,
                vitalCount
            )
            if (continuation.isActive) continuation.resume(true)
        } else {
            StatPersistence.updateGoalTrackCountByCourse(
                UserStatisticsDetail(),
                courseId,
                false,
                vitalCount
            )
            // A missing node still succeeds, so statistics are rebuilt from defaults with the
            // given count.
            if (continuation.isActive) continuation.resume(true)
        }
    }
}
