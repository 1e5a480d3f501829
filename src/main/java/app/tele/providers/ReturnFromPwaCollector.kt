package app.tele.providers

import androidx.activity.result.ActivityResult

class ReturnFromPwaCollector(
    private val viewModel: TeleEntryPointVariantGViewModel,
    private val event: ActivityResult
) {
    /**
     * Re-emits the stored result to highlightFlow, suspending until the flow accepts it.
     */
    suspend fun collect() {
        this.viewModel.highlightFlow.emit(this.event)
    }
}
