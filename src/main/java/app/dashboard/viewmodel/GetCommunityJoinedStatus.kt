/*
 * Asks the view model's repository whether the community was joined and treats a null answer as
 * false.
 */
package app.dashboard.viewmodel

class GetCommunityJoinedStatus(private val viewModel: B2BExperimentCommonViewModel) {
    suspend operator fun invoke():Boolean{
        val result = viewModel.repository.fetchCommunityJoinedStatus()
        return result ?: false
    }
}
