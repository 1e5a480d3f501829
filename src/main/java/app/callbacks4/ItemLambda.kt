/*
 * Two-argument helper chosen by kind: kind 0 builds a lazy-list key from an index and a provider,
 * kind 1 adds one to an index, and any other kind compares two entries by whether they belong to
 * the user's current course.
 */
package app.callbacks4

import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import com.dorrino.b2b.persistence.FirebaseSingleton

class ItemLambda(
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val index = p1 as Int
                val item = p2 as TeleConsultationAssignedProvidersModel
                return "$index-${item.hashCode()}"
            }

            1 -> {
                val index = p1 as Int
                return index + 1
            }
            else -> {
                // the user's current course sorts first
                val data = p1 as TorleLor
                // Booleans order false before true. If only p2 is on the current course the result
                // is 1, so p1 sorts after it; if both or neither are, the result is 0.
                return ((p2 as TorleLor).getCourse() == FirebaseSingleton.user?.getCurrentCourseName())
                    .compareTo(data.getCourse() == FirebaseSingleton.user?.getCurrentCourseName())
            }
        }
    }
}
