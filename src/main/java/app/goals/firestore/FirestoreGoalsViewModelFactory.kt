/*
 * Supplies ViewModelProvider with a FirestoreGoalsViewModel built from the stored application and
 * repository.
 */
package app.goals.firestore

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FirestoreGoalsViewModelFactory(val application: Application,
    val repository: GoalsRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, so every request yields a new FirestoreGoalsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FirestoreGoalsViewModel(application,repository) as T
}
