package app.dashboard.savedItems

import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.utils.LogHelper

/**
 * Builds insight content; the concern-to-icon mapping returns null for any unlisted concern,
 * including null input.
 */
class InsightsContentBuilder {
    init {
        FirebaseFirestore.getInstance()
    }

    /**
     * Log tag text is kept as given, independent of this class name.
     */
    val logTag = LogHelper.makeLogTag("NotV4DashboardRepository")

    // Maps a concern key to its resource id
    internal fun getConcernIconResId(concern: String?): Int? = when (concern) {
        "happiness" -> 2131951688
        "depression" -> 2131951672
        "stress" -> 2131951702
        "anger" -> 2131951618
        "sleep" -> 2131951701
        "worry" -> 2131951704
        else -> null  // other concerns have no resource
    }
}
