package app.login.viewmodel

import app.events.Event
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a navigation event to the screen. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class RouteEventTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val routeEvent: Event,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._navigationEvent.send(routeEvent)
    }
}
