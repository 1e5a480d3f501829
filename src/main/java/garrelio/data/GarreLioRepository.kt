package garrelio.data

import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The mood widget's reads and writes of the user's mood logs in Firestore
 * (user_tracked_data/{userId}/user_multitracker_tracked_data, times in seconds).
 */
class GarreLioRepository {

    private fun moods(userId: String) = FirebaseFirestore.getInstance()
        .collection("user_tracked_data")
        .document(userId)
        .collection("user_multitracker_tracked_data")

    /** The newest mood logged today (device time zone), or null when there is none. */
    suspend fun fetchTodayTrackedData(userId: String): MultiTrackerModel? {
        val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        val snapshot = moods(userId)
            .orderBy("date.time", Query.Direction.DESCENDING)
            .whereGreaterThanOrEqualTo("date.time", startOfDay)
            .limit(1)
            .get()
            .await()
        val document = snapshot.documents.firstOrNull() ?: return null
        return document.toObject(MultiTrackerModel::class.java)?.apply { firestoreDocumentId = document.id }
    }

    /**
     * Saves [model] as today's mood: into [documentId] when given, else over today's log when there
     * is one, else as a new log. The result holds the document id.
     */
    suspend fun saveMoodForToday(userId: String, model: MultiTrackerModel, documentId: String?): Result<String> =
        try {
            val id = documentId ?: fetchTodayTrackedData(userId)?.firestoreDocumentId
            val document = if (id == null) moods(userId).document() else moods(userId).document(id)
            document.set(model, SetOptions.merge()).await()
            Result.success(document.id)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Streaks over the days with a logged mood: the current one ends today or yesterday, else it
     * is 0.
     */
    suspend fun getTrackerStats(userId: String): TrackerStats {
        val zone = ZoneId.systemDefault()
        val days = moods(userId).orderBy("date.time", Query.Direction.ASCENDING).get().await().documents
            .mapNotNull { (it.get("date.time") as? Number)?.toLong() }
            .map { Instant.ofEpochSecond(it).atZone(zone).toLocalDate() }
            .toSortedSet()
        var longest = 0
        var run = 0
        var previous: LocalDate? = null
        for (day in days) {
            run = if (previous != null && previous.plusDays(1) == day) run + 1 else 1
            if (run > longest) longest = run
            previous = day
        }
        val today = LocalDate.now(zone)
        val current = if (previous == today || previous == today.minusDays(1)) run else 0
        return TrackerStats(current, longest)
    }
}
