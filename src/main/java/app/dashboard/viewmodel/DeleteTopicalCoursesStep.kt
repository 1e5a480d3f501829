/*
 * Walks every plan of every topical course the user holds and deletes each plan's content through
 * the view model's repository, one suspend call after another.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.model.User

class DeleteTopicalCoursesStep(
    private val user: User,
    private val viewModel: TopicalDeletionViewModel
) {
    suspend fun run() {
        for (course in user.getTopicalCourseList()) {
            for (plan in course.plan) {
                // A plan without a content id is skipped rather than ending the walk.
                val contentId = plan.content_id ?: continue
                viewModel.repository.deleteContent(contentId)
            }
        }
    }
}
