/*
 * Reads experiment override values for the shared view model's lazily held data and returns them
 * as a map only when the use case reports success.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.utils.GetB2BExperimentOverrideUseCase

class GetB2BExperimentValues(private val viewModel: B2BExperimentCommonViewModel) {
    suspend operator fun invoke(): HashMap<*, *>? {
        val getB2BExperimentOverrideUseCase = GetB2BExperimentOverrideUseCase()
        val apiResult = getB2BExperimentOverrideUseCase.invoke(viewModel.dataLazy.value)
        // The result is a pair whose first element marks success; when it is false the second
        // element is dropped and null is returned.
        val result = if(apiResult.first as Boolean) apiResult.second as HashMap<*, *> else null
        return result
    }
}
