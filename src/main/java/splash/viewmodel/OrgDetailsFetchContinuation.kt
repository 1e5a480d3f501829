/*
 * Loads the B2B org data for orgId into the view model and signals completion whether the fetch
 * succeeds, returns null or throws.
 */
package splash.viewmodel

import com.dorrino.b2b.components.splash.models.B2BOrgDataResponse
import com.dorrino.b2b.utils.LogHelper

/**
 * Fetches the B2B org details for the given org.
 */
class OrgDetailsFetchContinuation(private val viewModel: SplashScreenViewModel, private val orgId: String) {
    suspend fun run() {
        try {
            try {
                val response: B2BOrgDataResponse? = viewModel.sessionManager.fetchB2BOrgData(orgId)
                viewModel.b2bOrgData = response?.data
            } catch (e: Exception) {
                LogHelper.e(viewModel.tag, "Error fetching B2B org details", e)
            }
        } finally {
            // finally also covers cancellation and the non-Exception throwables that the inner
            // catch lets through.
            viewModel.onOrgFetchComplete()
        }
    }
}
