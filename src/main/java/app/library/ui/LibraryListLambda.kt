/*
 * Runs one of two blocks chosen by kind, with its four untyped fields cast to different types in
 * each. Kind 0 fills a lazy column with a collection-detail header and then one item per parent
 * activity. Any other kind reacts to a one-shot goal event on a fragment. It either fetches the
 * latest goal log entry or loads goal entries into a fresh list.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.goals.firestore.FirestoreGoalsViewModel
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryRoute.LibraryCollectionDetail
import app.library.log.ActivityBackFragment
import app.foundation.ContentTypeLambda
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.SingleUseEvent
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.item

class LibraryListLambda(
    private val parentActivities: Any?,
    private val collectionDetail: Any?,
    private val viewModel: Any?,
    private val premiumTextHeight: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val lazyColumnScope = scope as LazyListScope
                val parentActivities = parentActivities as SnapshotStateList<*>
                val collectionDetail = collectionDetail as LibraryCollectionDetail
                val viewModel = viewModel as LibraryComposeViewModel
                val premiumTextHeight = premiumTextHeight as b0.g0_2

                // The header is one item with no key or content type, so it always holds the first
                // position.
                lazyColumnScope.item(
                    null,
                    null,
                    composableLambdaInstance(-284339601, true, CollectionDetailHeaderItem(collectionDetail))
                )

                // Adds one item per parent activity with null keys, so items are identified by
                // position. The count is read from the state list when this block runs.
                lazyColumnScope.items(
                    parentActivities.size,
                    null,
                    ContentTypeLambda(parentActivities, 4),
                    composableLambdaInstance(
                        -1091073711,
                        true,
                        LibraryItemContent(parentActivities, viewModel, collectionDetail, premiumTextHeight)
                    )
                )
            }

            else -> {
                val data = scope as SingleUseEvent<*>
                val fragment = parentActivities as ActivityBackFragment
                val firestoreGoalsViewModel = collectionDetail as FirestoreGoalsViewModel
                val goalId = viewModel as String
                val from = premiumTextHeight as Ref.ObjectRef<List<String>>

                (data.getContentIfNotHandled() as Pair<*, *>?)?.let {
                    val act = fragment.act
                    // Only in revisit or review flow is the pair's second value read as a goal and
                    // its data type checked.
                    if (act.isRevisitFlow || act.isReviewFlow) {
                        val parentGoal = it.second as FirestoreGoal?
                        val dataType = parentGoal?.dataTypeKey
                        // For this data type the fragment is flagged and only the latest log entry
                        // is fetched. Because let is inline, the return leaves invoke itself and
                        // skips the entry load below.
                        if (dataType == "list_result_18") {
                            fragment.isListResultGoal = true
                            firestoreGoalsViewModel.fetchLatestGoalLogEntry(goalId, false)
                            return
                        }
                    }

                    // A new empty list is stored in the shared reference before loadGoalEntries
                    // receives it, so holders of from see the very list the load fills.
                    val list = ArrayList<String>()
                    from.element = list
                    fragment.loadGoalEntries(goalId, list)
                }
            }
        }
    }
}
