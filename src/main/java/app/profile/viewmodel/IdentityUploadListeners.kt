package app.profile.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.flow.update

/** Shows the identity file upload's progress in percent (0 when the size is not known yet). */
class IdentityUploadProgressListener(private val viewModel: ProfileRevampParentViewModel) :
    OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
        val total = snapshot.totalByteCount
        val progress = if (total > 0) (snapshot.bytesTransferred * 100 / total).toInt() else 0
        viewModel.updateIdentityState.update { it.copy(uploadProgress = progress) }
    }
}

/** A failed identity file upload: the progress is reset, the task dropped and the user told. */
class IdentityUploadFailureListener(private val viewModel: ProfileRevampParentViewModel) : OnFailureListener {
    override fun onFailure(e: Exception) {
        LogHelper.e(viewModel.logTag, "identity file upload failed", e)
        viewModel.updateIdentityState.update { it.copy(isUploadInProgress = false, uploadProgress = 0) }
        viewModel.uploadTask = null
        viewModel.showError(viewModel.getString(R.string.something_went_wrong_please_try_again))
    }
}

/**
 * An identity file uploaded to [fileRef]: once its download address is known it becomes the
 * screen's new file (named after the user, with its [extension] and [mediaType]), and the file
 * staged before it ([oldFileUrl]) is deleted.
 */
class IdentityUploadSuccessListener(
    private val viewModel: ProfileRevampParentViewModel,
    private val fileRef: StorageReference,
    private val oldFileUrl: String?,
    private val safeName: String,
    private val extension: String?,
    private val mediaType: String,
) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: UploadTask.TaskSnapshot) {
        fileRef.downloadUrl
            .addOnSuccessListener { uri ->
                viewModel.updateIdentityState.update {
                    it.copy(
                        newIdFileName = "$safeName.$extension",
                        newIdFileUrl = uri.toString(),
                        newIdFileType = mediaType,
                        isUploadInProgress = false,
                        uploadProgress = 100
                    )
                }
                viewModel.uploadTask = null
                if (!oldFileUrl.isNullOrEmpty()) IdentityFileUpload.DeleteOldIdentityFile(oldFileUrl)()
            }
            .addOnFailureListener(IdentityUploadFailureListener(viewModel))
    }
}
