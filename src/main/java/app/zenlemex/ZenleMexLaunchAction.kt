/*
 * Starts a coroutine in the view model's scope that runs PopulateSymptomsLambda with the view
 * model and the selected course name, so the work is cancelled when the view model is cleared.
 */
package app.zenlemex

import androidx.lifecycle.viewModelScope
import app.onboarding.SymptomSelectionModel
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import zenlemex.PopulateSymptomsLambda
import kotlinx.coroutines.launch

class ZenleMexLaunchAction(
    private val request: SymptomSelectionModel.SymptomSelectionCourseDataModel,
    private val viewModel: CourseSelectionViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch(
            block = { PopulateSymptomsLambda(viewModel, request.courseName)() }
        )
    }
}
