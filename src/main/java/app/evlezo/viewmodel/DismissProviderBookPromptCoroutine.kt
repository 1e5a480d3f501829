/*
 * Clears the book prompt value, then records providerBookDropOff as "none" through the repository.
 */
package app.evlezo.viewmodel

open class DismissProviderBookPromptCoroutine(private val viewModel: DashboardCardController) {
    suspend operator fun invoke() {
        viewModel.providerBookPromptData.value = null
        val event = listOf("providerBookDropOff" to "none")
        viewModel.repository.updateFields(event)
    }
}
