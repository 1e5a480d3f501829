/*
 * Creates a TeleViewModel backed by the given BookingRepository on every create call, whatever
 * ViewModel class is requested.
 */
package app.providerdashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TeleViewModelFactory(private val repository: BookingRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TeleViewModel(repository) as T
}
