/*
 * Loads a goal and its reflection logs at the same time, publishes each through the view model's
 * events, and then posts an analytics bundle for the goal detail view. The outer loader starts
 * both nested loaders in the caller's scope with async and waits for both. It then casts the
 * results back by their position in the list. The nested loaders post their own events before
 * returning, so the analytics event always follows them.
 */
package goals.revamp.coroutines

import android.os.Bundle
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class GoalAndReflectionLogsLoader(
    private val model: GoalsRevampViewModel,
    private val goalId: String,
    private val userId: String
) {
    /**
     * Suspends until both loads finish. awaitAll rethrows the first failure, and in that case no
     * analytics event is posted.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        listOf(
            scope.async { FindGoalLoader(model, goalId, userId).invoke() },
            scope.async { ReflectionLogLoader(model, goalId, userId).invoke() }
        ).awaitAll().let { results ->
            val goal = results[0] as? FirestoreGoal
            val reflectionLog = (results[1] as? List<*>)?.filterIsInstance<GoalDateObj>()

            // Analytics are posted only when a goal was found in goalsList or fetched from the
            // repository.
            if (goal != null) {
                // Analytics payload describing the opened goal and its reflections
                val bundle = Bundle()
                bundle.putString("source", "goals_view_detail")
                bundle.putString(
                    "core_value",
                    if (goal.isCoreValue == true) GoalsRevampViewModel.getCoreValueName(goal.coreValueId)
                    else "Evergreen Activities"
                )
                // When isCoreValue is true or null, a goal with a blank presetGoalId reports
                // "custom" and any other goal reports its name. Only false reports the name
                // directly.
                bundle.putString(
                    "core_value_goal_item",
                    if (goal.isCoreValue != false) {
                        if (goal.presetGoalId.isNullOrBlank()) "custom" else goal.goalName
                    } else {
                        goal.goalName
                    }
                )
                bundle.putBoolean("is_intention_statement_added", !goal.intentionStatement.isNullOrBlank())
                bundle.putBoolean("is_note_added", !goal.additionalNotes.isNullOrBlank())
                // selectedDate millis are cut to whole seconds, so 1700000000123 becomes
                // 1700000000. As a result the .SSS field always prints 000, and the zone offset is
                // printed as XXX.
                bundle.putString(
                    "date",
                    LocalDateTime.ofEpochSecond(model.selectedDate.time / 1000, 0, model.zoneOffset)
                        .atOffset(model.zoneOffset)
                        .format(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                .withLocale(Locale.ENGLISH)
                        )
                )
                // Counts only entries with a non-null reflection. A null log list counts as 0.
                bundle.putInt(
                    "reflection_count",
                    reflectionLog?.filter { it.reflection != null }?.size ?: 0
                )
                model.goalDetailViewEvent.postValue(SingleUseEvent(bundle))
            }
        }
    }

    class FindGoalLoader(
        private val model: GoalsRevampViewModel,
        private val goalId: String,
        private val userId: String
    ) {
        suspend operator fun invoke(): FirestoreGoal? {
            var goal: FirestoreGoal? = null
            // A goal already held in goalsList is returned without calling the repository.
            for (g in model.goalsList) {
                if (g.goalId == goalId) {
                    goal = g
                    break
                }
            }

            if (goal == null) {
                goal = model.repository.fetchGoal(goalId, userId)
            } else {
                model.goalEvent.postValue(SingleUseEvent(goal))
                return goal
            }

            // The fetched goal may be null, and goalEvent is posted anyway, carrying null when
            // nothing was found.
            model.goalEvent.postValue(SingleUseEvent(goal))
            return goal
        }
    }

    class ReflectionLogLoader(
        private val model: GoalsRevampViewModel,
        private val goalId: String,
        private val userId: String
    ) {
        /**
         * Returns the repository result unchanged. reflectionLogsEvent is posted only for a
         * non-null list.
         */
        suspend operator fun invoke(): List<GoalDateObj>? {
            return model.repository.fetchGoalReflectionLogs(
                goalId,
                userId
            ).also { result ->
                if (result != null) {
                    model.reflectionLogsEvent.postValue(SingleUseEvent(result))
                }
            }
        }
    }
}
