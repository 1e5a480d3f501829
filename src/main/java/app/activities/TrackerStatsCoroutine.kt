/*
 * Starts a read of the user's root tracked-data document with Firestore's default source choice
 * and passes completion to EventLogger; exceptions thrown while starting the read are only logged.
 */
package app.activities

import com.google.firebase.firestore.Source
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.utils.LogHelper

class TrackerStatsCoroutine(
  private val userId: String,
  private val viewModel: MultiQuaneRioViewModel
) {
  fun run() {
    try {
      FirebaseFirestore.getInstance()
        .collection("user_tracked_data").document(userId)
        .get(Source.DEFAULT)
        .addOnCompleteListener(EventLogger(viewModel))
    } catch (e: Exception) {
      LogHelper.e(viewModel.logTag, e)
    }
  }
}
