/*
 * Creates an AssessmentViewModel over the repository it is given and rejects any other requested
 * class.
 */
package assessments.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds [AssessmentViewModel] over the given repository. */
class AssessmentViewModelFactory(
    private val repository: AssessmentRepository,
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(AssessmentViewModel::class.java)) {
            // The application context is passed, so the view model holds no activity.
            return AssessmentViewModel(repository, context.applicationContext) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
