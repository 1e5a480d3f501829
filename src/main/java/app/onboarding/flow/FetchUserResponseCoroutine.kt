/*
 * Posts the repository's matching response to responseLiveData wrapped in a SingleUseEvent,
 * logging rather than rethrowing any exception.
 */
package app.onboarding.flow

import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

internal class FetchUserResponseCoroutine(
    private val viewModel: OnboardingFlowViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.responseLiveData.postValue(SingleUseEvent(viewModel.repository.fetchMatchingResponse()))
        } catch (exception: Exception) {
            LogHelper.e(viewModel.logTag, exception)
        }
    }
}
