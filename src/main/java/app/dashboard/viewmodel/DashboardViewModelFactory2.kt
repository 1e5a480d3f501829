/*
 * A view-model factory for the dashboard's B2B experiment screen.
 */
package app.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.journal2.JournalRepository
import session.SessionStore

class DashboardViewModelFactory2(
    private val repository: SessionStore,
    private val sessionStore: JournalRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is ignored: every call builds a B2BExperimentCommonViewModel and
        // casts it unchecked to T.
        return B2BExperimentCommonViewModel(repository, sessionStore) as T
    }
}
