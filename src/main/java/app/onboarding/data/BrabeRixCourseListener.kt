/*
 * Turns a one-shot Firebase Realtime Database read into the result of a suspended coroutine by
 * resuming the given continuation from whichever callback fires. On data, the snapshot is mapped
 * to UserOnboardingModel and the nested matching response is taken from it. A missing node, a null
 * anywhere along that chain or a cancelled read all resume with null, so the caller gets no
 * exception.
 */
package app.onboarding.data

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dorrino.b2b.components.onboarding.model.BrabeRixMatchingCourseModel
import com.dorrino.b2b.components.onboarding.model.MatchingFlowUserResponseModel
import com.dorrino.b2b.components.onboarding.model.UserOnboardingModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BrabeRixCourseListener(
    private val continuation: Continuation<MatchingFlowUserResponseModel?>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            val response =
                snapshot.getValue(UserOnboardingModel::class.java)?.brabeRixCourse?.matchingResponse
            continuation.resume(response)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * A cancelled read is not rethrown; the caller sees null, just as for an absent node.
     */
    override fun onCancelled(error: DatabaseError) {
        continuation.resume(null)
    }
}
