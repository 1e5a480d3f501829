/*
 * Uploads an image to Firebase Storage and reports each stage as single-use ImageResponse events
 * sent into a producer channel. Without a connection only a failure is sent. Otherwise the upload
 * task is stored on the repository and added to its active tasks, and its state stream is turned
 * into progress or cancel events. The task is then awaited, and on success the events from
 * storedUrl are forwarded. Exceptions from awaiting are logged and sent as failures.
 */
package app.bririria.viewmodel

import kotlinx.coroutines.flow.channelFlow
import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.TaskState
import com.google.firebase.storage.taskState
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.tasks.await
import java.util.Calendar

suspend fun uploadFlow(repository: DynamicActivityRepository, producer: ProducerScope<SingleUseEvent<ImageResponse>>, uri: Uri) {
    if (!repository.connected) {
        producer.send(SingleUseEvent(ImageResponse.Failure("No Internet Connection")))
    } else {
        producer.send(SingleUseEvent(ImageResponse.UploadingStarted))
        val millis = Calendar.getInstance().timeInMillis
        // The path uses the signed-in user's uid and the current time in milliseconds, so uploads
        // made in different milliseconds get distinct names.
        val storageRef = FirebaseStorage.getInstance().reference.child("users/${FirebaseAuth.getInstance().uid}/activityImages/activityImage_$millis.png")
        repository.uploadTask = storageRef.putFile(uri)
        repository.activeTasks.add(repository.uploadTask)
        repository.uploadTask.taskState.collect { taskSnapshot ->
            when (taskSnapshot) {
                is TaskState.InProgress -> {
                    // Percent as a Double: for example, 512 of 2048 bytes gives 25.0.
                    val progress = (100.0 * taskSnapshot.snapshot.bytesTransferred) / taskSnapshot.snapshot.totalByteCount
                    producer.send(SingleUseEvent(ImageResponse.Uploading(progress)))
                }
                is TaskState.Paused -> {
                    producer.send(SingleUseEvent(ImageResponse.Cancelled))
                }
            }

        }
        try {
            repository.uploadTask.await()
            if (repository.uploadTask.isSuccessful) {
                channelFlow { storedUrl(storageRef, repository) }.collect {
                    producer.send(it)
                }
            } else {
                producer.send(SingleUseEvent(ImageResponse.Failure("")))
            }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            producer.send(SingleUseEvent(ImageResponse.Failure(e.localizedMessage
                    ?: "")))
        }
    }
}
