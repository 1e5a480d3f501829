/*
 * Relays each highlight result from the tele entry-point provider to the main view model's library
 * route LiveData, tagged as a tele launcher event.
 */
package app.dashboard.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.uimodel.DashboardEventType
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.launch

class ResultViewModelCollector(
    private val activity: V3DashboardActivityNew,
    private val provider: TeleEntryPointVariantGViewModel,
) {

    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // postValue works off the main thread; of several posts before dispatch, only the
                // last is delivered.
                provider.highlight.collect { result ->
                    activity.mainViewModel?.mutableLibraryRouteLiveData?.postValue(
                        Pair(DashboardEventType.TELE_LAUNCHER, result)
                    )
                }
            }

        }
    }
}
