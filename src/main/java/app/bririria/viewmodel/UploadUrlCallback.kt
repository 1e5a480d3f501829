/*
 * When an upload snapshot arrives, requests the stored file's download URL and attaches three
 * listeners: success goes to ResumeWithUriString, while cancellation and failure resume the
 * waiting continuation with null, failure after logging.
 */
package app.bririria.viewmodel

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.Continuation

class UploadUrlCallback(
        val storageRef: StorageReference,
        val continuation: Continuation<String?>,
        val repository: DynamicActivityRepository
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(snapshot: UploadTask.TaskSnapshot) {
        val downloadUri = storageRef.downloadUrl
        downloadUri.addOnSuccessListener(ResumeWithUriString(continuation, repository)::invoke)
        downloadUri.addOnCanceledListener(ContinuationCancelListener(continuation))
        downloadUri.addOnFailureListener(UploadFailureListener(continuation, repository))
    }
}
