/*
 * Requires a signed-in user and collects an empty flow; with no user, the null assertion throws
 * and the exception is only logged.
 */
package app.activities

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal suspend fun MultiQuaneRioViewModel.startFetchContinuation() {
    try {
        val uid = FirebaseAuth.getInstance().currentUser?.uid!!
        flow<Unit> {
        }.collect()
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
