package inapp.userstate

import app.attributes.AttributeMap

/**
 * One user-state change: which [state], whether the change is complete ([isStateComplete] is false
 * for a logout that has only started), and the values sent with it.
 */
class UserStateEvent(
    val state: UserState,
    val isStateComplete: Boolean,
    val attributes: AttributeMap,
) {
    val userState: UserState get() = state

    override fun toString(): String =
        "UserStateEvent(state=$state, isStateComplete=$isStateComplete, attributes=$attributes)"
}
