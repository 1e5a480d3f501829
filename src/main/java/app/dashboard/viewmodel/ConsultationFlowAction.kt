/*
 * Refreshes the dashboard profile header from the session's name and picture URL.
 */
package app.dashboard.viewmodel

import app.profile.usecase.ProfileSessionUseCase
import com.dorrino.b2b.components.dashboard.model.DashboardProfileInfoModel

internal class ConsultationFlowAction(private val viewModel: DashboardCommonViewModel) {
    suspend fun run() {
        // For consultation-flow users, the profile is saved to the session first, so the two reads
        // below see the saved values.
        if (viewModel.isCfUser) ProfileSessionUseCase(viewModel.resourceProvider).saveProfileToSession()
            val profileUrl: String = DashboardCommonViewModel.getProfilePicUrl()
            val fullName: String = DashboardCommonViewModel.getUserFullName()

            val currentValue = viewModel.profileInfo.value

            // When profileInfo is null, the first comparison is already true, so currentValue is
            // never dereferenced. The new model then gets an empty createdAtDate.
            if (profileUrl != currentValue?.avatarUrl || fullName != currentValue.nameText) {
                viewModel.profileInfo.value = DashboardProfileInfoModel(fullName,profileUrl, currentValue?.createdAtDate ?: "")
            }

    }

}
