/*
 * Builds the splash view model by wiring the country DAO through CountryMapper,
 * CountryRepositoryImpl and CountryRepositoryAdapter.
 */
package splash.viewmodel

import adapter.CountryRepositoryAdapter
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.local.room.CountryDatabase
import mapper.CountryMapper
import repository.CountryRepositoryImpl

/** 
 * Factory that builds SplashScreenViewModel with its country repository.
 */
class SplashViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read: each call constructs a new SplashScreenViewModel and casts it to
     * T, so this factory suits only that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val countryDao = CountryDatabase.getInstance(application).countryDao()
        val mapper = CountryMapper()
        val repository = CountryRepositoryImpl(countryDao, mapper)
        val adapter = CountryRepositoryAdapter(repository)
        @Suppress("UNCHECKED_CAST")
        return SplashScreenViewModel(application, adapter) as T
    }
}
