// Stand-in for Firebase App Check's internal retry bookkeeping (firebase-appcheck not served by the
// registry): how many exchanges in a row failed and when the next one may be tried (-1: none
// scheduled).
package network

class RetryState {
    @JvmField
    var retryCount: Long = 0L

    @JvmField
    var nextRetryTime: Long = -1L
}
