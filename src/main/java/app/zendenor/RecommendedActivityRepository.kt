package app.zendenor

import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.suspendCancellableCoroutine

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RecommendedActivityRepository(kind: Int = 0) {
    // The log tag depends on which caller this shared code serves
    val logTag: String = when (kind) {
        // Kinds 1 and 2 pick a caller-specific tag; any other value uses the repository's own tag.
        1 -> LogHelper.makeLogTag("ResourceRepository")
        2 -> LogHelper.makeLogTag("GetB2BOffBoardingDataUseCase")
        else -> LogHelper.makeLogTag("RecommendedActivityRepository")
    }

    companion object {
        /** Parses a yyyy-MM-dd date and formats it at 23:59 of that day; returns "" on failure. */
        @JvmStatic
        fun formatEndOfDay(repository: RecommendedActivityRepository, date: String): String {
            // Example: "2024-03-05" gives "05 Mar 2024, 11:59 PM"; fixed English locale keeps
            // month names and AM/PM stable across devices.
            return try {
                val locale = Locale.ENGLISH
                val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
                val outputFormat: DateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", locale)
                val parsed: Date? = inputFormat.parse(date)
                val calendar = Calendar.getInstance()
                // A null parse result throws here and falls through to the catch, returning "".
                calendar.time = parsed!!
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                // Seconds are zeroed but milliseconds keep the current clock value; the output
                // format does not show them.
                calendar.set(Calendar.SECOND, 0)
                outputFormat.format(calendar.time)
            } catch (e: Exception) {
                LogHelper.e(e)
                ""
            }
        }
    }

    /**
     * The recommended activities of the course [domain], with the addresses of their assets whose
     * file names are not in [blockedSegments]; null when the query fails.
     */
    suspend fun fetchZendeNor(domain: String?, blockedSegments: Array<String>?): Pair<List<RecommendedActivityModel>, List<String>>? =
        suspendCancellableCoroutine { cont ->
            val task = FirebaseFirestore.getInstance().collection("recommended_activity_data")
                .whereEqualTo("domain", domain).get()
            task.addOnCompleteListener(ContentFetchCompleteListener(cont, this, blockedSegments))
            task.addOnFailureListener(ContentFetchFailureListener(cont, this))
        }
}
