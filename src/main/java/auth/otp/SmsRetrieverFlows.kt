package auth.otp

import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SmsRetrieverFlows {
    /**
     * One buffered slot lets tryEmit succeed without suspending; with no subscribers emissions are
     * dropped.
     */
    val invalidateEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val invalidateEventFlow = invalidateEvent.asSharedFlow()

    /**
     * The results of the SMS user-consent screen (the message under EXTRA_SMS_MESSAGE), emitted by
     * the screen that launched it and read by the OTP screen's view model.
     */
    val smsResult = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 1)

    val smsResultFlow = smsResult.asSharedFlow()
}
