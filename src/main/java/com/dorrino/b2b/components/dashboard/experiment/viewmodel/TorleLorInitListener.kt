package com.dorrino.b2b.components.dashboard.experiment.viewmodel

import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseApiUtil

/**
 * The answer to adding every mini-course for a new user: the walk is then finished at once, which
 * picks the current course's basic mini-course.
 */
class TorleLorInitListener(private val viewModel: NotV4DashboardViewModel) : CourseApiUtil.TorleLorApiInitUtilInterface {
    override fun torleLorApiInitComplete(success: Boolean) {
        if (success) viewModel.requestTorleLor(viewModel.domains.size, FirebaseSingleton.user?.getCurrentCourseName())
    }
}
