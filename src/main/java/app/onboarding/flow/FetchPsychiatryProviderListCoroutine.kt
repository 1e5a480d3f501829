/*
 * Runs the view model's psychiatry provider fetch on the IO dispatcher, so the network work stays
 * off the caller's thread, and logs any exception under the view model's log tag instead of
 * rethrowing it.
 */
package app.onboarding.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dorrino.b2b.utils.LogHelper

class FetchPsychiatryProviderListCoroutine(private val viewModel: OnboardingFlowViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                viewModel.fetchPsychiatryProviderListInner(this)
            }
        } catch (exception: Exception) {
            LogHelper.e(viewModel.logTag, exception)
        }
    }
}
