/*
 * Runs CheckMultipleLinkedProfilesCoroutine for the login view model inside runBlocking, so run()
 * returns only after that check completes, holding its calling thread meanwhile.
 */
package app.login.viewmodel

import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class FetchMultipleProfilesJob(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun run() {
        // Blocks until the linked-profiles check has finished
        runBlocking(EmptyCoroutineContext) {
            CheckMultipleLinkedProfilesCoroutine(
                viewModel,
                true
            ).run()
        }
    }
}
