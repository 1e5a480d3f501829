/*
 * Uploads one journal image to Firebase Storage and reports the outcome to the view model.
 * upload() starts the file transfer and attaches progress, success, failure and cancel listeners,
 * then stores the task under the (imageName, source) key. On success, ImageUploadCompletionHandler
 * launches ImageUploadTaskJob in the view model's scope. That job awaits the file's download URL
 * and then, on the main dispatcher, runs a job that marks the matching list item successful and
 * logs an analytics event. Failure and cancellation both go to markItemFailed.
 */
package app.journal.viewmodel

import android.net.Uri
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.journal.ImageUploadModel
import app.journal.JournalScreen
import app.journal.UploadStatus
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.android.gms.tasks.OnFailureListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class JournalImageUploadRequest(
    private val imageName: String,
    private val imageUri: Uri,
    private val viewModel: JournalEntryViewModel,
    private val source: JournalScreen
) {
    fun upload() {
        val storageRef = FirebaseStorage.getInstance().reference
        val uid = FirebaseAuth.getInstance().uid
        // The object path combines the current user's uid with the image name, so the same name
        // for the same user always targets the same storage object.
        val imageRef = storageRef.child("users/${uid}/journalImages/${imageName}.png")

        val uploadTask = imageRef.putFile(imageUri)
            .addOnProgressListener(JournalCallbackLambda(viewModel, imageName, source, 0)::invoke)

        val handler = ImageUploadCompletionHandler(
            viewModel = viewModel,
            imageRef = imageRef,
            imageName = imageName,
            source = source
        )
        val handle = uploadTask
            .addOnSuccessListener(handler::onSuccess)
            .addOnFailureListener(UploadFailureListener(viewModel, imageName, source))
            .addOnCanceledListener { viewModel.markItemFailed(imageName, source) }

        // Keyed by name and screen, so a second upload with the same pair replaces the earlier
        // entry in uploadTasks.
        viewModel.uploadTasks[imageName to source] = handle
    }

    class ImageUploadTaskJob(
        private val reference: StorageReference,
        private val viewModel: JournalEntryViewModel,
        private val imageName: String,
        private val source: JournalScreen
    ) {
        /**
         * Runs only after the upload succeeded, and switches to the main dispatcher before either
         * job changes view-model state.
         */
        suspend fun run() {
            val task = reference.downloadUrl
            task.await()
            if (task.isSuccessful) {
                withContext(Dispatchers.Main) {
                    ImageUploadSuccessJob(viewModel, imageName, task, source).run()
                }
            } else {
                withContext(Dispatchers.Main) {
                    ImageUploadFailureJob(viewModel, imageName, source).run()
                }
            }
        }

        class ImageUploadSuccessJob(
            private val viewModel: JournalEntryViewModel,
            private val imageName: String,
            private val task: Task<Uri>,
            private val source: JournalScreen
        ) {
            /**
             * Replaces the item whose id equals imageName with a copy at progress 1 that carries
             * the download URL. If that item is no longer in the list for source, nothing changes
             * and no event is logged.
             */
            fun run() {
                val link = task.result.toString()
                val images: MutableList<ImageUploadModel> = viewModel.imageListFor(source)
                val idx = images.indexOfFirst { it.id == imageName }
                if (idx != -1) {
                    images[idx] = images[idx].copy(
                        progress = 1f,
                        status = UploadStatus.SUCCESSFUL,
                        imageUploadUrl = link
                    )
                    // Counted after the update, so this image is included: with two items already
                    // successful and this one just set, number_of_images is 3.
                    val num = images.count { it.status == UploadStatus.SUCCESSFUL }
                    val params = bundleOf("number_of_images" to num)
                    // Only the two thought-entry screens add a step value (1 or 3); any other
                    // source logs the event without it.
                    if (source == JournalScreen.JournalThoughtEntryScreen1) params.putInt(
                        "step",
                        1
                    )
                    else if (source == JournalScreen.JournalThoughtEntryScreen3) params.putInt(
                        "step",
                        3
                    )
                    params.putString(
                        "template",
                        viewModel.dismissExitPopup.value.template
                    )
                    // A null entry id is reported as fresh_entry.
                    val entryId = viewModel.getEntryId() ?: "fresh_entry"
                    params.putString("entry_id", entryId)
                    AnalyticsHelper.logEvent("journal_image_add_success", params)
                }
            }
        }

        class ImageUploadFailureJob(
            private val viewModel: JournalEntryViewModel,
            private val imageName: String,
            private val source: JournalScreen
        ) {
            fun run() {
                viewModel.markItemFailed(imageName, source)
            }
        }
    }
}

/** When the upload of [imageName] succeeds, fetches its download URL and marks the item uploaded. */
class ImageUploadCompletionHandler(
    private val viewModel: JournalEntryViewModel,
    private val imageRef: StorageReference,
    private val imageName: String,
    private val source: JournalScreen
) {
    /**
     * Returns at once; the download-URL lookup and list update run in a coroutine tied to the view
     * model's scope, so they are cancelled if the view model is cleared.
     */
    fun onSuccess(snapshot: UploadTask.TaskSnapshot) {
        viewModel.viewModelScope.launch {
            JournalImageUploadRequest.ImageUploadTaskJob(imageRef, viewModel, imageName, source).run()
        }
    }
}

/** A failed upload of [imageName] marks its item failed on [source]'s screen. */
class UploadFailureListener(
    private val viewModel: JournalEntryViewModel,
    private val imageName: String,
    private val source: JournalScreen
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        viewModel.markItemFailed(imageName, source)
    }
}
