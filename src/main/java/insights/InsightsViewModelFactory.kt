/*
 * Returns a new InsightsViewModel for the stored application whatever class is requested, cast
 * unchecked to it.
 */
package insights

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InsightsViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InsightsViewModel(application) as T
}
