/*
 * Gives ViewModelProvider a new AddNewGoalsViewModel built from the stored application and
 * repository. create ignores modelClass and casts that instance to T.
 */
package goals.revamp.coroutines

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.goals.firestore.GoalsRepository

class AddNewGoalsViewModelFactory(private val application: Application, private val repository: GoalsRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddNewGoalsViewModel(application, repository) as T
    }
}
