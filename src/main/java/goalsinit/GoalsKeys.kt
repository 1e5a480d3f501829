package goalsinit

/**
 * The local broadcast the goals screens send when a goal changes, and the keys of its extras: the
 * pending goal action and the id of the goal.
 */
class GoalsKeys {
    val broadcastAction = "com.dorrino.b2b.GOAL_UPDATED"
    val extraPendingKey = "goal_pending_action"
    val extraGoalIdKey = "goal_id"
}
