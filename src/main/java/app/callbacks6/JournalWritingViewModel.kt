package app.callbacks6

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the journal writing screens that take text and attached images (ImageAttachFragment,
 * ImageRemoveDialogFragment): the template being written, the entry being edited (null for a fresh
 * entry), the reminder time, the save flag, and the upload of attached images to Firebase Storage
 * whose progress the screens observe through [uploadStatus].
 */
class JournalWritingViewModel : ViewModel() {

    val logTag = LogHelper.makeLogTag("JournalWritingViewModel")

    /** The template being written and the images stored for each of its steps. */
    var template: JournalWritingTemplate = JournalWritingTemplate("basic", 1)

    /** The entry being edited; null while a fresh entry is written. */
    var journalEntry: JournalModel? = null
    var isEditing: Boolean = false

    val entry: JournalModel? get() = journalEntry
    val currentEntry: JournalModel? get() = journalEntry
    val isExistingEntry: Boolean get() = isEditing

    /** Epoch milliseconds of the reminder the user picked; 0 when none was picked. */
    var reminderTime: Long = 0L

    /** True while the entry is being saved, so the screens don't save it twice. */
    val saveInProgress = MutableStateFlow(false)

    /** Status of the image upload in progress, as the screens show it. */
    val uploadStatus = MutableLiveData<ImageResponse>()

    /** Starts the entry being edited (or a fresh one when entry is null) on the given template. */
    fun start(template: JournalWritingTemplate, entry: JournalModel?) {
        this.template = template
        journalEntry = entry
        isEditing = entry != null
    }

    /**
     * Uploads the picked image to users/<uid>/journalImages/journalImage_<time>.png and reports
     * started, progress (percent), success (download URL and storage reference) or failure.
     */
    fun uploadImage(uri: Uri) {
        val uid = FirebaseAuth.getInstance().uid
        val ref = FirebaseStorage.getInstance().reference
            .child("users/$uid/journalImages/journalImage_${System.currentTimeMillis()}.png")
        uploadStatus.value = ImageResponse.UploadingStarted
        ref.putFile(uri)
            .addOnProgressListener { snapshot ->
                val total = snapshot.totalByteCount
                if (total > 0) {
                    uploadStatus.postValue(ImageResponse.Uploading(100.0 * snapshot.bytesTransferred / total))
                }
            }
            .addOnSuccessListener {
                ref.downloadUrl
                    .addOnSuccessListener { url -> uploadStatus.postValue(ImageResponse.Success(url.toString(), ref)) }
                    .addOnFailureListener { e -> uploadStatus.postValue(ImageResponse.Failure(e.message ?: "")) }
            }
            .addOnFailureListener { e -> uploadStatus.postValue(ImageResponse.Failure(e.message ?: "")) }
            .addOnCanceledListener { uploadStatus.postValue(ImageResponse.Cancelled) }
    }

    /** Deletes an uploaded image from storage; an image that never finished uploading has no reference. */
    fun deleteImage(ref: StorageReference?) {
        if (ref == null) return
        template.storageRefs.forEach { it.remove(ref) }
        ref.delete().addOnFailureListener { e -> LogHelper.e(logTag, e) }
    }

    /** Whether the save action is enabled; the text watcher turns it on once the entry holds text. */
    val saveState = SaveState()
}

/** The enabled flag of the writing screen's save action, observable through [enabled]. */
class SaveState {
    val enabled = MutableStateFlow(false)

    fun setEnabled(value: Boolean) {
        enabled.value = value
    }
}

/**
 * A journal template being written: its name (the key analytics and stored entries use), how many
 * steps it has, the step shown, and the storage references of the images uploaded on each step.
 */
class JournalWritingTemplate(val name: String, stepCount: Int) {
    val storageRefs: List<MutableList<StorageReference>> = List(stepCount.coerceAtLeast(1)) { mutableListOf() }
    var currentIndex: Int = 0

    fun templateName(): String = name
    fun key(): String = name
    fun label(): String = name
    fun value(): String = name
}
