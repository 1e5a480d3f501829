/*
 * Fetches the "new_profile_tooltip" profile config through the holder's profile repository and
 * publishes the result twice: wrapped in a SingleUseEvent so observers act on it once, and stored
 * in showProfileTooltip for later reads.
 */
package app.dashboard.viewmodel

import android.app.Application
import app.profile.usecase.FetchProfileUpdateConfigUseCase
import com.dorrino.b2b.utils.SingleUseEvent

class ProfileRevampTooltipCheck(private val holder: V3ContainerViewModel) {
    suspend operator fun invoke() {
        val fetchProfileConfigUseCase = FetchProfileUpdateConfigUseCase(holder.profileRepository)
        fetchProfileConfigUseCase
            .fetchProfileUpdateConfig(
                context = holder.getApplication<Application>().applicationContext,
                configType = "new_profile_tooltip"
            ).apply {
                // Inside apply, this is the fetched config result, not the check object.
                holder._resetMenuNameDeferred.value = SingleUseEvent(this)
                holder.showProfileTooltip = this
            }
    }
}
