/*
 * Builds the list of core values, each tagged with an active-goal count, and publishes it to the
 * view model. invoke moves the work onto the view model's ioContext. invokeCoreValueCount then
 * fetches core values and goals at the same time and waits for both. It puts a synthetic entry
 * from createAllGoalsCoreValue first, adds every core value with the count of goals carrying its
 * id, sorts by count from highest to lowest, and posts the same list to two LiveData fields.
 * Exceptions are logged and nothing is posted.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class FetchActiveGoalCountCoroutine(private val viewModel: GoalsRevampViewModel) {

    private suspend fun invokeCoreValueCount() {
        coroutineScope {
            //fetch core values and goals concurrently
            val deferredCalls = arrayListOf(
                async { FetchCoreValuesCoroutine(viewModel).invoke() },
                async { FetchFirestoreGoalsCoroutine(viewModel).invoke() }
            )

            // awaitAll returns results in the order of the list, so index 0 holds the core values
            // and index 1 the goals; if either async throws, it rethrows here, outside the try
            // below, and invoke's catch logs it.
            val result = deferredCalls.awaitAll()
            try {
                if (result.isEmpty().not()) {
                    // A null from either fetch makes one of these casts throw, which falls into
                    // the catch below, so no LiveData is updated.
                    val coreValueList = result[0] as ArrayList<CoreValue>
                    val allGoalList = result[1] as List<FirestoreGoal>
                    val resultList = arrayListOf<CoreValue>()

                    //fetch all active goals
                    val activeGoalList = allGoalList.filter { it.isCoreValue == false }
                    val activeGoalValue = viewModel.createAllGoalsCoreValue()
                    activeGoalValue.activeGoalCount = viewModel.countActiveGoals(activeGoalList)
                    resultList.add(activeGoalValue)

                    //fetch all active goals for remaining core values
                    coreValueList.forEach { coreValue ->
                        val coreValueWiseGoalList =
                            allGoalList.filter { it.coreValueId == coreValue.id }
                        // The count is written onto the fetched CoreValue object itself, not onto
                        // a copy.
                        coreValue.activeGoalCount = viewModel.countActiveGoals(coreValueWiseGoalList)
                        resultList.add(coreValue)
                    }
                    if (resultList.size > 1) {
                        // The sort is stable, so ties keep insertion order and the all-goals entry
                        // stays ahead of core values with an equal count: counts all=3, A=5, B=3
                        // sort to A, all, B.
                        resultList.sortWith(ActiveGoalCountComparator())
                    }

                    // postValue is used because this runs on the IO context, not the main thread.
                    viewModel.goalsWithActiveCountLiveData.postValue(SingleUseEvent(resultList))
                    viewModel.coreValuesData.postValue(resultList)
                }
            } catch (e: Exception) {
                LogHelper.e(viewModel.tag, e)
            }
        }
    }

    suspend operator fun invoke() {
        try {
            withContext(viewModel.ioContext) {
                invokeCoreValueCount()
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.tag, e)
        }

    }

    class ActiveGoalCountComparator : Comparator<CoreValue> {
        override fun compare(o1: CoreValue, o2: CoreValue): Int {
            // Swapping the arguments sorts from highest to lowest: for counts 2 and 5 this returns
            // a positive number, so the value with 5 comes first.
            return compareValues(o2.activeGoalCount, o1.activeGoalCount)
        }

    }

    class FetchCoreValuesCoroutine(private val viewModel: GoalsRevampViewModel) {
        suspend operator fun invoke(): List<CoreValue>? {
            return FetchAllCoreValuesCoroutine(viewModel).invoke()
        }
    }

    class FetchFirestoreGoalsCoroutine(private val viewModel: GoalsRevampViewModel) {
        suspend operator fun invoke(): List<FirestoreGoal>? {
            return viewModel.fetchFirestoreGoals()
        }
    }

}
