package app.bririria.viewmodel

import android.net.Uri
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun uploadImage(producer: ProducerScope<SingleUseEvent<ImageResponse>>, repository: DynamicActivityRepository, uri: Uri) {
    try {

        // The whole upload runs on the IO dispatcher. Any exception thrown there becomes a Failure
        // event, with an empty message when the exception has none.
        withContext(Dispatchers.IO) {
            uploadFlow(repository, producer, uri)
        }

    } catch (e: Exception) {
        LogHelper.e(repository.logTag, e)
        producer.send(SingleUseEvent(ImageResponse.Failure(e.localizedMessage
                ?: "")))
    }
}

/**
 * The block ActionDispatcher2 kind 17 launches for the picture an N16A screen attached: uploads the
 * picture at [imageLink] through the view model and posts each state of the upload to its
 * imageUploadResult, which the screen observes.
 */
class UploadImageCoroutine(
    val viewModel: ActivityViewModel,
    val imageLink: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uploadAttachment(Uri.parse(imageLink)).collect { viewModel.imageUploadResult.postValue(it) }
    }
}
