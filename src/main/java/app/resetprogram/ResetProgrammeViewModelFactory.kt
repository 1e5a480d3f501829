/*
 * Builds a ResetProgrammeViewModel around the given repository.
 */
package app.resetprogram

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ResetProgrammeViewModelFactory(
    val repository: ResetProgrammeRepository,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the unchecked cast is valid only for ResetProgrammeViewModel
        // requests.
        return ResetProgrammeViewModel(repository) as T
    }
}
