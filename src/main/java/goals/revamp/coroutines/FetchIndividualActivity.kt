/*
 * Fetches the recommended activity for one goal from the Firestore collection
 * recommended_activity_data and hands it to the view model as a one-shot event. The outer invoke
 * runs the nested FetchRecommendedActivity under viewModel.dispatcher. It logs any exception under
 * viewModel.logTag instead of rethrowing, so its callers never see a failure. The nested class
 * runs the query itself and turns the Firestore task callbacks into a suspend call.
 */
package goals.revamp.coroutines

import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FetchIndividualActivity(private val viewModel: GoalsRevampViewModel, private val goalId: String) {

    /**
     * Looks up the recommended activity for goalId and posts it on viewModel.recommendedActivityEvent as a one-shot
     * event; any failure propagates to the caller.
     */
    class FetchRecommendedActivity(private val viewModel: GoalsRevampViewModel, private val goalId: String) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val repository = viewModel.repository
            // Suspends until a listener resumes the continuation: with a model when a matching
            // document exists, or with an exception when the query comes back empty or fails.
            val response = suspendCoroutine { continuation ->
                FirebaseFirestore.getInstance().collection("recommended_activity_data").whereEqualTo("goal_id", goalId).get().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val doc = task.result
                        // An empty result is turned into an exception, so the outer catch treats
                        // it the same way as a failed query.
                        if (doc.documents.isEmpty() == true) {
                            continuation.resumeWithException(Exception("No data"))
                        } else {
                            // Only the first matching document is used when several share the goal
                            // id; a missing field becomes the text "null" because toString is
                            // called on a nullable value.
                            doc?.documents?.firstOrNull()?.let {
                                val data = it.data
                                continuation.resume(
                                    RecommendedActivityModel(
                                        data?.get("activity_id").toString(),
                                        data?.get("coach_message").toString(),
                                        data?.get("goal_id").toString()
                                    )
                                )
                            }
                        }
                    }
                }.addOnFailureListener {
                    continuation.resumeWithException(it)
                }
            }
            viewModel.recommendedActivityEvent.postValue(SingleUseEvent(response))
        }
    }

    suspend operator fun invoke() {
        try {
            // The query and the posting of its result both run in the context given by
            // viewModel.dispatcher.
            withContext(viewModel.dispatcher) {
                FetchRecommendedActivity(viewModel, goalId).invoke(this)
            }
        } catch (e: Exception) {
            // Errors, including the "No data" case, are logged and swallowed here, so no event is
            // posted for them.
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
