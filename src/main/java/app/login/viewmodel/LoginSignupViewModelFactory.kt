/*
 * Builds the login/signup view model, assembling a fresh country lookup chain (database DAO,
 * mapper, repository, use case) from the application on each create call and passing it along with
 * the injected repository and session manager.
 */
package app.login.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.local.room.CountryDatabase
import repository.CountryRepositoryImpl
import mapper.CountryMapper
import app.login.LoginSignupRevampRepository
import splash.viewmodel.SessionManager2
import app.countries.room.CountryUseCase

class LoginSignupViewModelFactory(
    private val repository: LoginSignupRevampRepository,
    private val sessionManager: SessionManager2,
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dao = CountryDatabase.getInstance(application).countryDao()
        val mapper = CountryMapper()
        val countryRepository = CountryRepositoryImpl(dao, mapper)
        val countryUseCase = CountryUseCase(countryRepository)
        // modelClass is ignored and a LoginSignupRevampViewModel is always returned, so this
        // factory must only be asked for that type.
        @Suppress("UNCHECKED_CAST")
        return LoginSignupRevampViewModel(
            repository,
            sessionManager,
            application,
            countryUseCase
        ) as T
    }
}
