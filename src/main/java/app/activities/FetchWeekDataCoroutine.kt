/*
 * Queries one user's multitracker entries whose date.time is at least startTime and below endTime,
 * newest first, and passes the result to TaskCompleteListener, which publishes the parsed list to
 * the view model.
 */
package app.activities

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.dorrino.b2b.utils.LogHelper

class FetchWeekDataCoroutine(
  private val userId: String,
  private val startTime: Int?,
  private val endTime: Int?,
  private val viewModel: MultiQuaneRioViewModel
) {
  fun run() {
    try {
      FirebaseFirestore.getInstance()
        .collection("user_tracked_data").document(userId)
        .collection("user_multitracker_tracked_data")
        .orderBy("date.time", Query.Direction.DESCENDING)
        .whereGreaterThanOrEqualTo("date.time", startTime)
        .whereLessThan("date.time", endTime)
        .get()
        .addOnCompleteListener(TaskCompleteListener(viewModel))
    } catch (e: Exception) {
      // Only errors thrown while building or starting the query land here; a failed fetch reports
      // to the listener instead.
      LogHelper.e(viewModel.logTag, e)
    }
  }
}
