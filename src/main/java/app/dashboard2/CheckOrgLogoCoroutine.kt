/*
 * For non-patient users, fetches the organization's visibility and package links in the view
 * model's scope and stores them on the view model; execute returns once the job is launched,
 * before the fetch completes.
 */
package app.dashboard2

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.launch

class CheckOrgLogoCoroutine(private val viewModel : V3ParentViewModel) {
    suspend fun execute(){
        if (SessionManager.getInstance().getStringValue("userType") != "patient") {
            viewModel.viewModelScope.launch {
                val orgLinks =
                    viewModel.courseRepository.fetchAppVisibilityAndPackages(SessionManager.getInstance()
                        .getStringValue("organization_id")
                    )
                viewModel.deepLinkPending = true
                orgLinks?.let { viewModel.updateB2bOrgLinks(it) }
                // Assigned even when the fetch returns null, which replaces any earlier deep link
                // with null.
                viewModel.deepLink = orgLinks
            }
        }

    }
}
