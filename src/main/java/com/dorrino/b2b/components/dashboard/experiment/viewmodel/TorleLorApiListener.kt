package com.dorrino.b2b.components.dashboard.experiment.viewmodel

import com.dorrino.b2b.utils.CourseApiUtil

/**
 * The answer to one mini-course request of the legacy dashboard's walk over the mini-course
 * domains: once the domain at [index] is set up, the walk goes on with the next domain.
 */
class TorleLorApiListener(
    private val viewModel: NotV4DashboardViewModel,
    private val courseName: String?,
    private val index: Int,
) : CourseApiUtil.TorleLorApiUtilInterface {
    override fun torleLorApiComplete(success: Boolean, slug: String) {
        if (success) viewModel.requestTorleLor(index + 1, courseName)
    }

    override fun miniNotificationFetchComplete(success: Boolean) {
        // The walk waits only for the mini-course itself, not for its notifications.
    }
}
