/*
 * Value holder for three goals dashboard card flags, compared by value.
 */
package app.goals2

data class GoalsDashboardCardInfo(
    val isGoalsExist: Boolean,
    val refreshUI: Boolean,
    val isPostMigrationIntroPending: Boolean
)
