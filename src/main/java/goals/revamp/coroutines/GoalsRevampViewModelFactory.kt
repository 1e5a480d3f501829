/*
 * Builds a GoalsRevampViewModel from the held application and repository. modelClass is ignored,
 * and the result is cast to T without a check.
 */
package goals.revamp.coroutines

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.goals.firestore.GoalsRepository
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel

class GoalsRevampViewModelFactory(val application: Application, val repository: GoalsRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GoalsRevampViewModel(application, repository) as T
    }
}
