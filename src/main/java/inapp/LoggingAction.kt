/*
 * Packs unrelated jobs into one lambda chosen by an integer code: codes 0 and 1 format log strings
 * from the campaign arguments, and any other code asks a Material 3 bottom sheet to expand. The
 * file-level suppression lets the code read the sheet's anchoredDraggableState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package inapp

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

/**
 * Lambda whose result depends on [action]: 0 and 1 build log messages,
 * any other value expands a sheet if its state allows it and returns true.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class LoggingAction(val instance: Any?, val campaignName: Any?, val campaignStatus: Any?, val action: Int): () -> Any {
    override fun invoke(): Any {
        return when(action){
            0 -> {
                "InApp_8.7.1_TriggeredInAppHandler onCampaignEvaluationFailed() : $campaignName, $campaignStatus"
            }
            1 -> {
                "TriggerEvaluator_1.3.2_ModuleCacheManager getCampaignsForPrimaryEvent() : module = $campaignName, event = $campaignStatus"
            }
            else -> {
                // For codes other than 0 and 1 the parameters change meaning: instance must be a
                // SheetState, campaignName a CoroutineScope and campaignStatus the SheetState to
                // expand. A wrong type throws ClassCastException.
                val sheetState = instance as SheetState
                val canChangeValue = sheetState.anchoredDraggableState.confirmValueChange
                if (canChangeValue(SheetValue.Expanded)) {
                    val targetState = campaignStatus as SheetState
                    (campaignName as CoroutineScope).launch {
                        targetState.expand()
                    }
                }
                // Returns true whether or not expansion was allowed, because expand() only runs
                // later in the launched coroutine.
                true
            }
        }
    }
}
