/*
 * Starts the dashboard load by launching LoadTeleDashboardDataCoroutine on viewModelScope, and
 * returns without waiting for that work.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun TeleEntryPointVariantGViewModel.fetchData() {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            try {
                // This is a separate job on viewModelScope rather than a child of withContext, so
                // the enclosing block ends as soon as the job starts.
                viewModelScope.launch {
                    LoadTeleDashboardDataCoroutine()
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
