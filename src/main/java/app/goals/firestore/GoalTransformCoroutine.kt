/*
 * Reconciles an incoming goal with its stored Firestore copy and delivers the outcome through the
 * caller's continuation. The stored goal is fetched by a query or from the repository, then merged
 * field by field with the incoming one. When the types differ, a transform request is sent to the
 * backend first. Each exit clears isBlockedForGoalsTransform before resuming cont, which receives
 * either a goal with an emit flag or null.
 */
package app.goals.firestore

import app.di.ServiceLocator
import app.network.api.AuthApi
import com.google.gson.JsonObject
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal suspend fun FirestoreGoalsViewModel.GoalTransformCoroutine(
    cont: Continuation<Pair<FirestoreGoal, Boolean>?>,
    goal: FirestoreGoal,
    goalName: String,
    goalOwnerId: String,
    courseId: String,
    isBlockedForGoalsTransform: Ref.BooleanRef
) {
    // Custom goals of the "independent" course are found by a query that matches goalName to
    // goalOwnerId and takes at most one document. All other goals go through
    // goalsRepository.fetchGoal.
    val fbGoal: FirestoreGoal? = if (goalName.startsWith("custom_") && goal.courseName == "independent") {
        suspendCancellableCoroutine<FirestoreGoal?> { cont1 ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(courseId)
                .collection("user_goals_data").whereEqualTo("goalName", goalOwnerId).limit(1).get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val qds = task.result.documents
                        cont1.resume(goalsRepository.getGoalFromSnapshots(qds))
                    }
                }.addOnFailureListener {
                    // The complete listener ignores unsuccessful tasks, so a failed query resumes
                    // only here, with null.
                    cont1.resume(null)
                }
        }
    } else {
            goalsRepository.fetchGoal(goalName, courseId)
    }
    // With no stored goal, the incoming goal is passed back unchanged with emit set to true.
    if (null == fbGoal) {
        isBlockedForGoalsTransform.element = false
        cont.resume(Pair(goal, true))
    } else {
        // Emit only when the stored goal was hidden; visibility is then ORed. For example, a
        // hidden stored goal and a visible incoming one give a visible goal with shouldEmit true.
        val shouldEmit = !fbGoal.isVisible
        fbGoal.isVisible = fbGoal.isVisible || goal.isVisible
        if (fbGoal.type != goal.type) {
            fbGoal.type = goal.type
            // A null goalId is sent as an empty string.
            val fbGoalId = fbGoal.goalId ?: ""
            val transformSuccess = suspendCancellableCoroutine<Boolean> { cont1 ->
                val jsonObject = JSONObject()
                jsonObject.put("goal_id", fbGoalId)
                val requestBody = jsonObject.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                ServiceLocator.createService(AuthApi::class.java)
                    .postAuthBody("https://api.service.example/v1/goaltransform", requestBody)
                    .enqueue(object : Callback<JsonObject> {
                    // Retrofit calls onResponse for any HTTP reply, error statuses included, so
                    // only a transport failure counts as unsuccessful.
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        cont1.resume(true)
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        LogHelper.e(logTag, t.toString())
                        cont1.resume(false)
                    }
                })
            }
            // A failed transform abandons the merge: cont gets null and the local type change is
            // never returned.
            if (!transformSuccess) {
                isBlockedForGoalsTransform.element = false
                cont.resume(null)
                return
            }
        }
        fbGoal.scheduledDate.time = goal.scheduledDate.time
        // True if either side is true, with null counting as false. For example, an incoming null
        // and a stored true give true.
        fbGoal.notificationScheduled = goal.notificationScheduled != null && goal.notificationScheduled!! || fbGoal.notificationScheduled != null && fbGoal.notificationScheduled!!
        fbGoal.lastAdded = goal.lastAdded
        isBlockedForGoalsTransform.element = false
        cont.resume(Pair(fbGoal, shouldEmit))
    }
}
