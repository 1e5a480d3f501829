package app.login.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.GetB2BExperimentOverrideUseCase
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fetches experiment overrides for the current location and applies them as user config; every
 * failure path shows the generic error and calls onFailure exactly once.
 */
internal suspend fun LoginSignupRevampViewModel.fetchRemoteConfigData(onFailure: () -> Unit) {
    try {
        // 1. Fetch the override data using the use case
        val result = GetB2BExperimentOverrideUseCase().invoke(locationProvider.value)

        // 2. Handle the Result object
        if (!result.first) {
            // The fetch was not successful, handle the failure
            showMessage(getApplication<Application>().applicationContext.getString(R.string.rest_error), false)
            onFailure()
            return
        }

        // 3. Extract the experiment data from the Pair
        val experimentData = result.second
            ?.takeIf { it.keys.isNotEmpty() }

        // An empty override map is passed as null, so applyUserConfig never sees an empty map.
        if (!authRepository.applyUserConfig(experimentData)) {
            showMessage(getApplication<Application>().applicationContext.getString(R.string.rest_error), false)
            onFailure()
            return
        }

        // short pause before finishing the remote config fetch
        delay(500)

        // Completion runs in a separate coroutine on Default, so this function returns without
        // waiting for it.
        viewModelScope.launch(Dispatchers.Default) {
            fetchRemoteConfigComplete()
        }
    } catch (e: Exception) {
        // A thrown exception takes the same path as a failed fetch, with the exception logged
        // afterwards.
        showMessage(getApplication<Application>().applicationContext.getString(R.string.rest_error), false)
        onFailure()
        LogHelper.e(logTag, e)
    }
}
