package auth.otp

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SmsRetrieverFlows {
    /**
     * One buffered slot lets tryEmit succeed without suspending; with no subscribers emissions are
     * dropped.
     */
    val invalidateEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val invalidateEventFlow = invalidateEvent.asSharedFlow()
}
