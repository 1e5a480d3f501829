/*
 * Runs when an upload finishes: it starts a download URL lookup on the uploaded file's reference
 * and attaches three listeners, so the waiting coroutine resumes with the key-URL pair on success,
 * or null on cancellation or failure.
 */
package app.bririria.viewmodel

import android.graphics.Bitmap
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.Continuation

class UploadSnapshotHandler(
    private val storageRef: StorageReference,
    private val continuation: Continuation<Any?>,
    private val bitmapPair: Pair<String, Bitmap>,
    private val repository: DynamicActivityRepository
) : Function1<UploadTask.TaskSnapshot, Unit> {

    override fun invoke(p1: UploadTask.TaskSnapshot) {
        val downloadUrl = storageRef.downloadUrl
        downloadUrl.addOnSuccessListener(ResumeWithBitmapUri(continuation, bitmapPair, repository)::invoke)
        downloadUrl.addOnCanceledListener(ResumeOnCancel(continuation))
        // A Play Services task finishes in just one of success, cancellation or failure, so only
        // one of these listeners resumes the continuation.
        downloadUrl.addOnFailureListener(ResumeOnUploadFailure(continuation, repository))
    }
}
