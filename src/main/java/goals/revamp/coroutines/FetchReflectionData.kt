/*
 * Loads the tracking document for one goal entry of the signed-in user and posts it, converted to
 * GoalDateObj, as a one-shot dateEvent. The document path is
 * user_tracked_data/{uid}/user_goals_data/{goalId}/user_goals_track_data/{trackId}, read with
 * Source.DEFAULT. Without a signed-in user it returns before any read and posts nothing.
 */
package goals.revamp.coroutines

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FetchReflectionData(private val viewModel: GoalsRevampViewModel, private val goalId: String, private val trackId: String) {

    suspend operator fun invoke() {
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return
        val userDocumentId = currentUser.uid ?: return
        // A document that does not exist resumes with null, so observers receive an event holding
        // null rather than no event.
        val goalDate = suspendCoroutine<GoalDateObj?> { continuation ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(userDocumentId)
                .collection("user_goals_data").document(goalId)
                .collection("user_goals_track_data").document(trackId)
                .get(Source.DEFAULT).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val doc = task.result
                        if (doc.exists() && doc != null) {
                            continuation.resume(doc.toObject(GoalDateObj::class.java))
                        } else {
                            continuation.resume(null)
                        }
                    }
                }
        }
        viewModel.dateEvent.postValue(SingleUseEvent(goalDate))
    }
}
