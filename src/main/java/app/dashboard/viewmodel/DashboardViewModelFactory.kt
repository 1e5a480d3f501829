/*
 * Builds V3ContainerViewModel instances for the ViewModelProvider, giving each one the application
 * and the aliased dashboard repository held by this factory.
 */
package app.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.callbacks.DashboardRepository as V3DashboardUIRepository
import com.dorrino.b2b.MyApplication

class DashboardViewModelFactory(private val application: MyApplication?,
                                private val v3DashboardUIRepository: V3DashboardUIRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A V3ContainerViewModel is built whatever class is requested, and a null application
        // throws at the !!.
        return V3ContainerViewModel(application!!, v3DashboardUIRepository) as T
    }

}
