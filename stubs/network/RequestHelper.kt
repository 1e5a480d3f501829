// Stand-in for Firebase App Check's internal network client (firebase-appcheck not served by the
// registry): it exchanges an attestation (here a Play Integrity token) for an App Check token at
// Firebase's App Check backend. This build has no App Check backend and makes no network calls, so
// every exchange fails with a FirebaseException and counts as a failed try in the retry state.
package network

import com.google.firebase.FirebaseException
import com.google.firebase.appcheck.internal.AppCheckTokenResponse

class RequestHelper(private val app: Any?) {

    fun exchangeAttestationForAppCheckToken(
        requestBody: ByteArray,
        attestationType: Int,
        retryState: RetryState,
    ): AppCheckTokenResponse {
        retryState.retryCount++
        throw FirebaseException("No App Check backend to exchange the attestation with")
    }

    /** Asks the backend for a Play Integrity challenge; answers the response's JSON text. */
    fun generatePlayIntegrityChallenge(requestBody: ByteArray, retryState: RetryState): String {
        retryState.retryCount++
        throw FirebaseException("No App Check backend to ask for a Play Integrity challenge")
    }

    companion object {
        /** The attestation type of a Play Integrity token. */
        const val PLAY_INTEGRITY = 3
    }
}
