/*
 * Waits one second, then passes the query to the dispatcher. If the job is cancelled during the
 * wait, the call is skipped.
 */
package app.profile.viewmodel

import app.callbacks2.ActionDispatcher
import kotlinx.coroutines.delay

class DebounceDelay(
    private val block: ActionDispatcher,
    private val query: String
) {

    suspend operator fun invoke() {
        delay(1000L)
        block(query)
    }

}
