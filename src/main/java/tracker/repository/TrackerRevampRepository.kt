/*
 * Reads a user's tracker data under user_tracked_data/{uid} and turns each read into a suspend
 * function whose completion listener resumes the coroutine. TrackerQueryListener,
 * FirestoreTaskListener and DailyTrackerGroupListener shape the first-entry, stats and day-grouped
 * results. Entries sit in user_multitracker_tracked_data and are ordered and filtered on
 * date.time, in epoch seconds.
 */
package tracker.repository

import app.journal2.FirestoreTaskListener
import app.mood2.MoodLogItem
import com.dorrino.b2b.components.multiTracker.model.TrackerRevampStatsModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TrackerRevampRepository {

    /**
     * TaskCompletionResumer logs under this tag.
     */
    val logTag = LogHelper.makeLogTag("TrackerRevampRepository")

    /**
     * The cast lets TrackerQueryListener's Continuation<Any?> resume this one; mode 0 gives a
     * MultiTrackerModel or null, and ascending order with limit 1 picks the earliest entry.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getFirstMultiTrackerEntry(uid: String): MultiTrackerModel? {
        return suspendCoroutine { continuation ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid)
                .collection("user_multitracker_tracked_data").orderBy("date.time", Query.Direction.ASCENDING).limit(1).get()
                .addOnCompleteListener(TrackerQueryListener(continuation as Continuation<Any?>, 0))
        }
    }

    suspend fun fetchUserTrackedData(uid: String): TrackerRevampStatsModel? {
        return suspendCancellableCoroutine<TrackerRevampStatsModel?> { continuation ->
            try {
                // Source.DEFAULT reads from the server and falls back to the local cache when it
                // can't be reached; FirestoreTaskListener, given mode 3, produces the result.
                FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid).get(Source.DEFAULT).addOnCompleteListener(FirestoreTaskListener<DocumentSnapshot>(continuation, 3))
            } catch (e: Exception) {
                // Only an exception thrown while building or attaching the query lands here; it is
                // logged and the caller gets null.
                LogHelper.e(logTag, e)
                continuation.resume(null)
            }
        }
    }

    /**
     * lowerBound is inclusive and upperBound exclusive; the descending order is what
     * DailyTrackerGroupListener's grouping needs, and the same bounds drive its gap filling.
     */
    suspend fun getMultiTrackerModelsInRange(uid: String, upperBound: Long, lowerBound: Long, fillGaps: Boolean): Pair<ArrayList<MoodLogItem>, Long> {
        /*
         * entries below upperBound, newest first, are grouped by their local date */
        return suspendCoroutine { continuation ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid).collection("user_multitracker_tracked_data").orderBy("date.time", Query.Direction.DESCENDING).whereLessThan("date.time", upperBound).whereGreaterThanOrEqualTo("date.time", lowerBound).get().addOnCompleteListener(DailyTrackerGroupListener(continuation, this, upperBound, lowerBound, fillGaps))
        }
    }

    /**
     * The mood entries tracked from [lowerBound] to [upperBound] (epoch seconds, both included),
     * oldest first; null when the query fails.
     */
    suspend fun fetchTrackerForMood(uid: String, lowerBound: Long, upperBound: Long): List<MultiTrackerModel>? {
        // A failed task gives null, a range with no entries gives an empty list, and documents
        // that don't map are left out.
        return suspendCoroutine { continuation ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid)
                .collection("user_multitracker_tracked_data")
                .orderBy("date.time", Query.Direction.ASCENDING)
                .whereGreaterThanOrEqualTo("date.time", lowerBound)
                .whereLessThanOrEqualTo("date.time", upperBound)
                .get()
                .addOnCompleteListener { task ->
                    continuation.resume(
                        if (task.isSuccessful) task.result.documents.mapNotNull { it.toObject(MultiTrackerModel::class.java) } else null
                    )
                }
        }
    }
}
