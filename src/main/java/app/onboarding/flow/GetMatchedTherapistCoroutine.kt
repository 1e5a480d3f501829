/*
 * Asks the repository for therapists matching the given flow model and hands a non-null response
 * to handleMatchingResponse, posting noProvidersEvent when the response is null.
 */
package app.onboarding.flow

import com.dorrino.b2b.components.onboarding.model.MatchingFlowModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

internal class GetMatchedTherapistCoroutine(
    private val viewModel: OnboardingFlowViewModel,
    private val matchingFlowModel: MatchingFlowModel
) {
    suspend operator fun invoke() {
        try {
            val response = viewModel.repository.getMatchingTherapists(matchingFlowModel)
            if (response != null) {
                OnboardingFlowViewModel.handleMatchingResponse(viewModel, response)
            } else {
                viewModel.noProvidersEvent.postValue(SingleUseEvent(true))
            }
        } catch (exception: Exception) {
            // Exceptions from the request or from handling are only logged, so noProvidersEvent is
            // not posted on failure.
            LogHelper.e(viewModel.logTag, exception)
        }
    }
}
