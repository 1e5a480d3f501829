package app.cache.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The dashboard's cache state shared by its screens: [refreshCache] marks the cached dashboard
 * data stale, and [cacheRefreshedAt] tells observers when that happened so they load afresh.
 */
class MidaDexViewModel : ViewModel() {
    val cacheRefreshedAt = MutableLiveData<Long>()

    fun refreshCache() {
        cacheRefreshedAt.postValue(System.currentTimeMillis())
    }
}
