package auth.otp

import android.content.Intent

/**
 * Outcomes of an SMS user-consent request, delivered through a callback or flow.
 */
sealed class SmsRetrievalResult {
    object ConsentPending : SmsRetrievalResult()
    data class ConsentAccepted(val intent: Intent) : SmsRetrievalResult()
    data class Success(val message: String) : SmsRetrievalResult()
    object ConsentTimeout : SmsRetrievalResult()
    object ConsentFailure : SmsRetrievalResult()
    object ConsentUnavailable : SmsRetrievalResult()
    /** The user declined the consent screen, or it returned no message. */
    object Cancelled : SmsRetrievalResult()
    /** The consent returned an empty message. */
    object Empty : SmsRetrievalResult()
    /** The message came from none of the expected senders. */
    object NoMatch : SmsRetrievalResult()
}
