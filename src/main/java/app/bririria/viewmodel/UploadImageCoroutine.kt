package app.bririria.viewmodel

import android.net.Uri
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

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
