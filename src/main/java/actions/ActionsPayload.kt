package actions

/** The rating-change action of an in-app rating widget: the [actions] it runs once a rating is chosen. */
class ActionsPayload(val actions: List<Any>) {
    override fun toString(): String = "ActionsPayload(actions=$actions)"
}
