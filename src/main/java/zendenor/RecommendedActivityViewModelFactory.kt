/*
 * Supplies RecommendedActivityViewModel with the application and the repository it needs, which a
 * provider's default factory cannot pass.
 */
package zendenor

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.zendenor.RecommendedActivityRepository

/** Builds [RecommendedActivityViewModel] with the given repository. */
class RecommendedActivityViewModelFactory(
    private val application: Application,
    private val repository: RecommendedActivityRepository,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype of RecommendedActivityViewModel is
        // requested. Any other class falls through to the exception.
        if (modelClass.isAssignableFrom(RecommendedActivityViewModel::class.java)) {
            return RecommendedActivityViewModel(application, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
