/*
 * Uploads a screen's picture bytes and, on success, replaces the stored bitmap with the returned
 * link. The upload starts through uploadBitmapContinuation inside a viewModelScope coroutine, and
 * the outer suspendCoroutine waits until that coroutine resumes it with a URL or null. A non-empty
 * URL is written into the N32ALocalData found by screen slug, id and data key, then recorded in
 * logData. Missing bytes, a null or empty URL, or a missing entry post FAILURE instead.
 */
package app.bririria.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.bririRia.data.LogDataLocationModel
import com.dorrino.b2b.components.bririRia.data.LogDataModel
import com.dorrino.b2b.components.bririRia.data.N32ALocalData
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityImageUploadModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun ActivityViewModel.saveFilesLaunchContinuation(imageUploadModel: NewDynamicActivityImageUploadModel) {
    // Without the picture's bytes there is nothing to upload, which counts as failure.
    val bytes = imageUploadModel.bitmapByteArray ?: return uploadState.postValue(UploadState.FAILURE)
    // The caller stays suspended until the launched upload resumes this continuation exactly once.
    val url: String? = suspendCoroutine {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // Upload runs in its own coroutine; its result resumes the outer wait
                val uploadedUrl: String? = suspendCoroutine { upload ->
                    uploadBitmapContinuation(bytes, upload)
                }
                it.resume(uploadedUrl)
            }
        } catch (e: Exception) {
            // This catch only covers a failure to launch; resuming with null keeps the outer wait
            // from hanging.
            LogHelper.e(logTag, e)
            it.resume(null)
        }
    }
    if (url.isNullOrEmpty().not()) {
        val dynamicActivityDataModel =
            getScreenData(imageUploadModel.screenSlug, imageUploadModel.screenId)
                ?.get(imageUploadModel.screenDataKey)
        val data = dynamicActivityDataModel as? N32ALocalData
        if (data == null) uploadState.postValue(UploadState.FAILURE)
        else {
            // The bitmap is dropped once the link is stored, and clearing imageUploadModel marks
            // the pending upload as handled.
            data.imageBitmap = null
            data.imageLink = url
            this.imageUploadModel = null
            // The log entry is written only if logData already holds a map for this slug and id;
            // SUCCESS is posted either way.
            logData[LogDataLocationModel(
                imageUploadModel.screenSlug,
                imageUploadModel.screenId
            )]?.put(
                imageUploadModel.screenDataKey,
                LogDataModel(data, true, false)
            )
            uploadState.postValue(UploadState.SUCCESS)
        }
    } else uploadState.postValue(UploadState.FAILURE)
}
