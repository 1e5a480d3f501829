/*
 * Wraps the upload of one named bitmap as a suspend call that resumes with a pair of strings, or
 * with null when starting the upload fails.
 */
package app.bririria.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BitmapUploadJob(
    private val viewModel: NewDynamicActivityViewModel,
    private val bitmap: Pair<String, Bitmap>,
    private val index: Int
) {
    suspend fun run() = suspendCoroutine<Pair<String, String>?> { continuation ->
        try {
            // The upload runs in the view model's scope, not the caller's, so cancelling the
            // caller does not stop it; uploadBitmap must resume the continuation exactly once, or
            // run never returns.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                uploadBitmap(viewModel, bitmap, index, continuation)
            }
        } catch (e: Exception) {
            // Only errors thrown while launching reach this block; exceptions inside the launched
            // coroutine do not.
            LogHelper.e(viewModel.logTag, e)
            continuation.resume(null)
        }
    }
}
