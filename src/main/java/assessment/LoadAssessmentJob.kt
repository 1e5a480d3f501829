package assessment

import assessments.viewmodel.ExptInitialAssessmentViewModel
import assessments.viewmodel.checkAndSetV3OnBoardingFlow
import assessments.viewmodel.checkPreviousAssessments
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once the assessment's questions are shown (CaseDispatchFunction's question-map branch):
 * looks up what the user already did for the assessment's course, so a course whose plan was
 * already suggested opens on its stored result, and whether the v3 onboarding flow follows the
 * assessment (which posts isLoadingLiveData).
 */
class LoadAssessmentJob(
    private val viewModel: ExptInitialAssessmentViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The course is the one the questions were built for; without it (no user, unknown name)
        // there is nothing stored to resume from.
        val courseId = viewModel.dataLazy.value.getCourseByName(viewModel.courseName)?._id
        if (courseId != null) {
            viewModel.checkPreviousAssessments(courseId)
        }
        viewModel.checkAndSetV3OnBoardingFlow()
    }
}
