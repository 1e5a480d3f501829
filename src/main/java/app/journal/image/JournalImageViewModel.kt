package app.journal.image

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import app.library.JournalTemplates
import java.util.Calendar

/**
 * The journal entry whose pictures JournalImageFragment attaches: the entry edited (in edit mode),
 * the storage places of the uploaded pictures per template page, and the running upload, whose
 * states are posted to [uploadEvents].
 */
class JournalImageViewModel : ViewModel() {

    /** The template and page of the entry, with the pictures stored for each page. */
    val entryState = EntryState()

    /** Set when an existing entry is edited rather than a new one written. */
    var isEditMode = false

    /** The entry edited; null for a new entry. */
    var journalEntry: JournalModel? = null

    val isEditing: Boolean
        get() = isEditMode

    /** The entry's template (its name in analytics among others). */
    val template: EntryState
        get() = entryState

    /** The addresses of the entry's pictures shown in its photo and gallery screens. */
    val imageUrls = MutableLiveData<List<String>>(emptyList())

    /** Removes the picture at [position] from the entry's pictures. */
    fun removeImage(position: Int) {
        val urls = imageUrls.value.orEmpty()
        if (position !in urls.indices) return
        imageUrls.value = urls.filterIndexed { index, _ -> index != position }
    }

    /** The states of the running upload, one after another. */
    val uploadEvents = MutableLiveData<ImageResponse>()

    /** The running upload; null when none runs. */
    var uploadTask: UploadTask? = null

    /** Uploads the picture at [uri] to the user's journal folder. */
    fun uploadImage(uri: Uri) {
        uploadEvents.value = ImageResponse.UploadingStarted
        val millis = Calendar.getInstance().timeInMillis
        val storageRef = FirebaseStorage.getInstance().reference
            .child("users/${FirebaseAuth.getInstance().uid}/journalImages/journalImage_$millis.png")
        val task = storageRef.putFile(uri)
        uploadTask = task
        task.addOnProgressListener { snapshot ->
            val total = snapshot.totalByteCount
            if (total > 0) uploadEvents.postValue(ImageResponse.Uploading(100.0 * snapshot.bytesTransferred / total))
        }
        task.addOnSuccessListener {
            storageRef.downloadUrl
                .addOnSuccessListener { url -> uploadEvents.postValue(ImageResponse.Success(url.toString(), storageRef)) }
                .addOnFailureListener { e -> uploadEvents.postValue(ImageResponse.Failure(e.localizedMessage ?: "")) }
            uploadTask = null
        }
        task.addOnFailureListener { e ->
            uploadEvents.postValue(ImageResponse.Failure(e.localizedMessage ?: ""))
            uploadTask = null
        }
        task.addOnCanceledListener {
            uploadEvents.postValue(ImageResponse.Cancelled)
            uploadTask = null
        }
    }

    /** Stops the running upload; the upload then reports Cancelled. */
    fun cancelUpload() {
        uploadTask?.cancel()
    }

    /** The template of the entry and the pictures uploaded for each of its pages. */
    class EntryState {
        /** The stored template key of the entry (regular, today's question ...). */
        var templateType: String? = null

        /** The page of the template being written. */
        var currentIndex = 0

        /** The storage places of the pictures uploaded, one list a page. */
        val storageRefs: ArrayList<ArrayList<StorageReference>> = arrayListOf(arrayListOf())

        /** The template's name in analytics. */
        fun templateName(): String = JournalTemplates.templateName(templateType)
    }
}
