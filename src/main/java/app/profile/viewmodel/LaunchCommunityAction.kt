/*
 * Sends Unit on the device channel, then logs a community-join analytics event, which happens only
 * after send returns.
 */
package app.profile.viewmodel

import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper

internal class LaunchCommunityAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.deviceChannel.send(Unit)
        AnalyticsHelper.logEvent("db_join_community_click", bundleOf("event_source" to "android"))
    }
}
