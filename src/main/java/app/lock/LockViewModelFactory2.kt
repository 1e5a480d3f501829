/*
 * Builds a LockViewModel from the given Application and LockPreferences; require throws
 * IllegalArgumentException if any other view model class is requested.
 */
package app.lock

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lockprefs.LockPreferences

class LockViewModelFactory2(val application: Application, val pinManager: LockPreferences) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == LockViewModel::class.java)
        @Suppress("UNCHECKED_CAST")
        return LockViewModel(application, pinManager) as T
    }
}
