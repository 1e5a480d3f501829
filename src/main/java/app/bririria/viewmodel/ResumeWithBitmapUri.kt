/*
 * Success callback for a download URL lookup: it resumes the coroutine with the bitmap pair's
 * string key paired with the URL text, and the bitmap itself is not passed on.
 */
package app.bririria.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeWithBitmapUri(
    private val continuation: Continuation<Any?>,
    private val bitmapPair: Pair<String, Bitmap>,
    private val repository: DynamicActivityRepository
) : Function1<Uri, Unit> {

    override fun invoke(p1: Uri) {
        try {
            val url = p1.toString()
            // The coroutine receives a Pair<String, String> through its Any? type, while an
            // exception here is logged and becomes a null result.
            continuation.resume(bitmapPair.first to url)
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            continuation.resume(null)
        }
    }
}
