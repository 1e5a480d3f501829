/*
 * Inside a producer scope, asks Firebase Storage for a reference's download URL, waits for it, and
 * sends one single-use event: Success with the URL string and the reference, or Failure with a
 * message.
 */
package app.bririria.viewmodel

import com.google.firebase.storage.StorageReference
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.tasks.await

// Sends the download URL of the reference, or a failure event when it can't be fetched
suspend fun ProducerScope<SingleUseEvent<ImageResponse>>.storedUrl(reference: StorageReference, repository: DynamicActivityRepository) {
    val t = reference.downloadUrl
    try {
        // await() throws when the task fails or is canceled, so those outcomes reach the catch
        // block and go out as Failure carrying the exception's message.
        t.await()
        if (t.isSuccessful) {
            this.send(SingleUseEvent((ImageResponse.Success(t.result.toString(), reference))))
        } else {
            this.send(SingleUseEvent((ImageResponse.Failure(""))))
        }
    } catch (e: Exception) {
        LogHelper.e(repository.logTag, e)
        this.send(SingleUseEvent(ImageResponse.Failure(e.localizedMessage ?: "")))
    }
}
