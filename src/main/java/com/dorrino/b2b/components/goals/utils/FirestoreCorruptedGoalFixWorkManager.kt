/*
 * Repairs the signed-in user's goal documents whose scheduledDate.time, lastAdded.time or
 * startDate.time field matches a fixed filter value, as a WorkManager job. Three queries run
 * concurrently on the IO dispatcher. Their results are merged and deduplicated by document id, and
 * then one GoalResetUpdate per remaining document runs concurrently. If no user is signed in or no
 * goal matches, the job ends in success; any exception is logged and reported as failure.
 */
package com.dorrino.b2b.components.goals.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class FirestoreCorruptedGoalFixWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    val logTag: String = LogHelper.makeLogTag("CorruptedGoalFixWM")

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                val uid = FirebaseAuth.getInstance().uid
                // Read once, so every reset goal gets the same lastAdded and startDate time.
                val currentTime = Utils.getTodayTimeInSeconds()
                if (uid == null) {
                    return@withContext Result.success()
                }
                val collection = FirebaseFirestore.getInstance()
                    .collection("user_tracked_data")
                    .document(uid)
                    .collection("user_goals_data")

                // These are children of the withContext scope; if any query throws, awaitAll
                // rethrows and the catch below turns it into a failure result.
                val queries = listOf(
                    async { ScheduledDateQuery(collection)() },
                    async { LastAddedQuery(collection)() },
                    async { StartDateQuery(collection)() }
                )

                // A goal matched by more than one query is updated only once
                val docs = queries.awaitAll().flatten().distinctBy { it.id }

                if (docs.isEmpty()) {
                    return@withContext Result.success()
                }

                val updates = docs.map { doc -> async { GoalResetUpdate(uid, doc, currentTime)() } }
                updates.awaitAll()

                Result.success()
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                Result.failure()
            }
        }
    }
}
