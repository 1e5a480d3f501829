/*
 * Uploads an identity document picked by the user to Firebase Storage and tracks it through the
 * view model's identity state. invoke reads the current file URL first, then maps the file's MIME
 * type to an extension and a media type. It builds a storage path from the signed-in uid and the
 * current time, flags the upload as in progress, and starts putFile with cancel, failure, progress
 * and success listeners. The resulting task is kept on the view model. DeleteOldIdentityFile
 * deletes a stored file by its URL.
 */
package app.profile.viewmodel

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.flow.update
import java.util.Calendar

class IdentityFileUpload(
    private val viewModel: ProfileRevampParentViewModel,
    private val fileUri: Uri
) {

    fun invoke() {
        // The URL is read before any state change, so the success listener gets the previous
        // file's URL.
        val oldFileUrl = viewModel.updateIdentityState.value.newIdFileUrl

        val mimeType = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(viewModel.getApplication<Application>().applicationContext.contentResolver.getType(fileUri))
        val mediaType = if (mimeType == "pdf") {
            "application/pdf"
        } else {
            "image/*"
        }
        val safeName = viewModel.accountSecurityState.value.firstName.replace(' ', '_')

        val fBuilder = Calendar.getInstance()
        // The millisecond timestamp in the file name gives each upload its own path under the
        // user's documents folder.
        val date = fBuilder.timeInMillis
        val filePath = FirebaseStorage.getInstance().reference
            .child("users/" + FirebaseAuth.getInstance().uid + "/documents/verification_" + date + "." + mimeType)

        viewModel.updateIdentityState.update { state ->
            state.copy(isUploadInProgress = true)
        }

        val uploadTask = filePath.putFile(fileUri)
            .addOnCanceledListener(IdentityUploadCancelListener(viewModel))
            .addOnFailureListener(IdentityUploadFailureListener(viewModel))
            .addOnProgressListener(IdentityUploadProgressListener(viewModel))

        viewModel.uploadTask = uploadTask.addOnSuccessListener(
            IdentityUploadSuccessListener(viewModel, filePath, oldFileUrl, safeName, mimeType, mediaType)
        )
    }

    class DeleteOldIdentityFile(private val fileUrl: String?) {
        operator fun invoke() {
            val storage = FirebaseStorage.getInstance()
            // With a null URL nothing is deleted. Otherwise the delete is started and its result
            // is not awaited.
            if (fileUrl == null) return
            val photoRef = storage.getReferenceFromUrl(fileUrl)
            photoRef.delete()
        }
    }

}
