/*
 * Picks one of four two-argument item functions by kind: a string key for a chip, a symptom's
 * slug, a same-day test for two models, or an ordering by a stored time. Each kind casts its
 * arguments to the types it expects.
 */
package app.journal.ui

import app.journal.JournalChipParentModel
import app.onboarding.SymptomSelectionModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence

class ItemComparator(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any =
        when (kind) {
            0 -> {
                val position = p1 as Int
                val item = p2 as JournalChipParentModel
                // Example: parentLabel "Sleep" at position 3 gives "Sleep-3".
                item.parentLabel + '-' + position
            }

            1 -> {
                val item = p2 as SymptomSelectionModel
                item.slug
            }

            2 -> {
                val item = p1 as RaldaNixModel
                val next = p2 as RaldaNixModel
                next.day == item.day
            }

            else -> {
                val item = p1 as TorleLor
                val next = p2 as TorleLor
                // Compares next against item, so larger stored times sort first; a missing key
                // reads as -1 and sorts after any non-negative time.
                ApplicationPersistence.getInstance().getLongValue(next.domain + "_mc_time", -1L)
                    .compareTo(
                        ApplicationPersistence.getInstance().getLongValue(item.domain + "_mc_time", -1L),
                    )
            }
        }
}
