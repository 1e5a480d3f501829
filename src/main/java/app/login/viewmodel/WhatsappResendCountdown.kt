/*
 * Emits 30 down to 0, one value per second, 31 values in all. The delay follows each emission, so
 * the flow completes about a second after 0.
 */
package app.login.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// ── Countdown ticker (30 → 0 by 1s) ───────────────────────────────────────

fun countdownFlow(): Flow<Int> = flow {
    for (i in 30 downTo 0) {
        emit(i)
        delay(1000)
    }
}
