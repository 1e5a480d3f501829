/*
 * Builds the goals data view model from the stored application and repository; create returns it
 * for any requested class, cast to that type.
 */
package goalsdata

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.goals.firestore.GoalsRepository

class GoalsDataViewModelFactory(
    private val application: Application,
    private val repository: GoalsRepository,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GoalsDataViewModel(application, repository) as T
}
