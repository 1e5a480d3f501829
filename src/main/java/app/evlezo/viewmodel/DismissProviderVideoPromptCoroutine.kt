/*
 * Clears the video prompt value, then records providerVideoDropOff as "none" through the
 * repository.
 */
package app.evlezo.viewmodel

open class DismissProviderVideoPromptCoroutine(private val viewModel: DashboardCardController) {
    suspend operator fun invoke() {
        viewModel.providerVideoBookPromptData.value = null
        val event = listOf("providerVideoDropOff" to "none")
        viewModel.repository.updateFields(event)
    }
}
