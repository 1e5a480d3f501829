package app.activities

import c9.B_2
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.utils.LogHelper

class TrackerStatsCoroutine(
  private val userId: String,
  private val viewModel: MultiQuaneRioViewModel
) {
  fun run() {
    try {
      // Reads the user's document with the default source; the result goes to EventLogger.
      FirebaseFirestore.c()
        .b("user_tracked_data").p(userId)
        .e(B_2.DEFAULT)
        .addOnCompleteListener(EventLogger(viewModel))
    } catch (e: Exception) {
      LogHelper.e(viewModel.logTag, e)
    }
  }
}
