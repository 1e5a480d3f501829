/*
 * Sets the loading flag, waits 1.5 seconds, then clears it.
 */
package app.dialogs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ShowLoadingAfterDelay(isLoading: MutableState<Boolean>) {
    isLoading.value = true
    delay(1500L)
    isLoading.value = false
}
