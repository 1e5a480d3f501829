package app.tele.providers

import android.os.Bundle
import androidx.activity.result.ActivityResult

class ReturnFromPwaCollector(
    private val viewModel: TeleEntryPointVariantGViewModel,
    private val event: ActivityResult
) {
    /**
     * Re-emits the stored result's extras (an empty bundle when it has none) to highlightFlow,
     * suspending until the flow accepts them.
     */
    suspend fun collect() {
        this.viewModel.highlightFlow.emit(this.event.data?.extras ?: Bundle())
    }
}
