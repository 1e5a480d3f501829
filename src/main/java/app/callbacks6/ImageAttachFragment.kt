package app.callbacks6

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.journal.thinking.AttachImageAdapter
import app.ui.binding2.ImageAttachBinding
import app.ui.callbacks.TaggedCallback
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.UUID

/**
 * One writing step of a journal entry: a text field and up to eight attached images. Picked images
 * upload one at a time to Firebase Storage (the view model reports the status, which the screen's
 * callbacks apply to the row at [selectedPosition]); the entry cannot be saved while an image is
 * still uploading.
 */
class ImageAttachFragment : Fragment() {

    val TAG = LogHelper.makeLogTag("ImageAttachFragment")
    val logTag get() = TAG

    var binding: ImageAttachBinding? = null

    val viewModel: JournalWritingViewModel by viewModels()
    val journalViewModel: JournalWritingViewModel get() = viewModel

    /** The attached images in the order shown; at most eight. */
    val images = ArrayList<JournalAttachImageModel>()
    val attachedImages: ArrayList<JournalAttachImageModel> get() = images

    lateinit var adapter: AttachImageAdapter

    /** Row whose upload is in progress, or -1. */
    var selectedPosition = -1
    var isUploading = false

    /** Row to upload next when a failed upload is retried, or -1. */
    var retryIndex = -1

    /** Row of the first image still uploading, or -1. */
    var pendingUploadIndex = -1

    /** The image whose upload runs now. */
    var pendingImage: JournalAttachImageModel? = null

    /** Zero-based step of the template this screen writes. */
    var stepIndex = 0
    val step: Int get() = stepIndex
    val currentStep: Int get() = stepIndex

    val calendar: Calendar = Calendar.getInstance()
    var formattedTime: String = ""
    val zoneOffset: ZoneOffset = ZonedDateTime.now().offset

    /** Opens the image picker; the picked image comes back to TaggedCallback (type 1). */
    lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stepIndex = arguments?.getInt(ARG_STEP) ?: 0
        val pickedImage = TaggedCallback(this, 1)
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            pickedImage.onActivityResult(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ImageAttachBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        adapter = AttachImageAdapter(ArrayList(images), requireActivity(), false, ::onImageRemoved, ::onImageTapped)
        b.imageList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        b.imageList.adapter = adapter
        b.emptyHint.visibility = if (b.editText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        viewModel.uploadStatus.observe(viewLifecycleOwner) { status -> applyUploadStatus(status) }
        refreshAttachments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Applies the upload status the view model reports to the row being uploaded. */
    private fun applyUploadStatus(status: ImageResponse) {
        if (selectedPosition !in images.indices) return
        val image = images[selectedPosition]
        image.imageUploadStatus = status
        when (status) {
            is ImageResponse.Success -> {
                image.imageUploadedURL = status.imageUrl
                image.storageRef = status.storageRef
                status.storageRef?.let { ref ->
                    val template = viewModel.template
                    template.storageRefs.getOrNull(template.currentIndex)?.add(ref)
                }
                isUploading = false
                refreshUploadState()
            }
            is ImageResponse.Failure -> {
                Toast.makeText(requireActivity(), "Image upload failed", Toast.LENGTH_SHORT).show()
                isUploading = false
                refreshUploadState()
            }
            is ImageResponse.Cancelled -> onUploadCancelled(pendingImage)
            ImageResponse.UploadingStarted, is ImageResponse.Uploading -> isUploading = true
            ImageResponse.Pending -> {}
        }
        adapter.notifyItemChanged(selectedPosition)
    }

    /** Shows the attach icon as disabled at eight images and starts the next waiting upload. */
    fun refreshAttachments() {
        binding?.attachButton?.setImageResource(
            if (images.size >= MAX_IMAGES) R.drawable.ic_add_attach_disabled else R.drawable.ic_plus_upload_icon
        )
        if (!isUploading) startImageUpload()
    }

    /** After an upload ends: recompute the row still uploading and go on with the next waiting one. */
    fun refreshUploadState() {
        pendingUploadIndex = images.indexOfFirst {
            it.imageUploadStatus == ImageResponse.UploadingStarted || it.imageUploadStatus is ImageResponse.Uploading
        }
        pendingImage = null
        startImageUpload()
    }

    /** Uploads the retried image, or else the first image still waiting; one upload at a time. */
    fun startImageUpload() {
        if (isUploading) return
        val index = if (retryIndex in images.indices) retryIndex
        else images.indexOfFirst { it.imageUploadStatus == ImageResponse.Pending }
        retryIndex = -1
        if (index < 0) return
        val uri = images[index].imageUri ?: return
        selectedPosition = index
        pendingImage = images[index]
        isUploading = true
        viewModel.uploadImage(uri)
    }

    /** A cancelled upload drops its image from the row. */
    fun onUploadCancelled(image: JournalAttachImageModel?) {
        isUploading = false
        val index = images.indexOf(image ?: return)
        if (index >= 0) {
            images.removeAt(index)
            adapter.removeItem(index)
        }
        refreshAttachments()
    }

    private fun onImageRemoved(position: Int) {
        if (position !in images.indices) return
        val removed = images.removeAt(position)
        viewModel.deleteImage(removed.storageRef)
        if (position == selectedPosition) isUploading = false
        refreshUploadState()
        refreshAttachments()
    }

    private fun onImageTapped(position: Int) {
        if (position in images.indices && images[position].imageUploadStatus is ImageResponse.Failure) {
            retryIndex = position
            images[position].imageUploadStatus = ImageResponse.Pending
            startImageUpload()
        }
    }

    /** Stores the entry: its text and the URLs of the uploaded images, under the current user. */
    fun saveEntry() {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val now = System.currentTimeMillis()
        val existing = viewModel.journalEntry
        val entry = existing ?: JournalModel(id = UUID.randomUUID().toString(), createdOn = now, userEnteredDate = now)
        entry.lastUpdated = now
        entry.templateType = viewModel.template.templateName()
        entry.uid = uid
        val data = entry.data ?: HashMap()
        data["j${stepIndex}_text"] = binding?.editText?.text?.toString().orEmpty()
        data["j${stepIndex}_images"] = images.filter { it.imageUploadStatus is ImageResponse.Success }
            .map { hashMapOf("image" to it.imageUploadedURL) }
        if (viewModel.reminderTime > 0) data["reminder_time"] = viewModel.reminderTime
        entry.data = data
        val collection = FirebaseFirestore.getInstance().collection("user_journal_list")
        val documentId = entry.firestoreDocumentId
        if (documentId != null) {
            collection.document(documentId).set(entry).addOnCompleteListener { viewModel.saveInProgress.value = false }
        } else {
            collection.add(entry).addOnCompleteListener { viewModel.saveInProgress.value = false }
        }
        viewModel.journalEntry = entry
    }

    companion object {
        const val MAX_IMAGES = 8
        const val ARG_STEP = "step"

        fun newInstance(step: Int): ImageAttachFragment = ImageAttachFragment().apply {
            arguments = Bundle().apply { putInt(ARG_STEP, step) }
        }
    }
}
