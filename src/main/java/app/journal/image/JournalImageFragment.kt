package app.journal.image

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.EventCallback
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton

/**
 * The pictures of a journal entry: the list of attached pictures with their upload state and the
 * attach button, which picks a picture from the device and uploads it. One picture uploads at a
 * time; the upload's states are handled by EventCallback(this, 4).
 */
class JournalImageFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(JournalImageFragment::class.java)

    private val viewModel: JournalImageViewModel by activityViewModels()

    /** The pictures attached so far, in the order they were picked. */
    val attachedImages: ArrayList<JournalAttachImageModel> = arrayListOf()

    /** The picture being uploaded; -1 when none. */
    var selectedPosition = -1

    /** While a picture uploads, no other can be attached. */
    var isUploading = false

    /** The picture removed while its upload ran; its row goes once the upload reports Cancelled. */
    var cancelledImage: JournalAttachImageModel? = null

    val adapter = JournalImageAdapter(attachedImages) { position -> removeImage(position) }

    private var attachButton: QuicksandButton? = null

    private val pickImage: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) attachImage(uri) }

    fun journalViewModel(): JournalImageViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val button = QuicksandButton(context)
        button.text = getString(com.dorrino.b2b.R.string.journal_attach_image)
        button.setOnClickListener { pickImage.launch("image/*") }
        root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        attachButton = button
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = EventCallback(this, 4)
        viewModel.uploadEvents.observe(viewLifecycleOwner, Observer<ImageResponse> { handler(it) })
        refreshAttachButton()
    }

    override fun onDestroyView() {
        attachButton = null
        super.onDestroyView()
    }

    /** Adds the picture at [uri] and starts its upload. */
    fun attachImage(uri: Uri) {
        if (isUploading || attachedImages.size >= MAX_IMAGES) return
        attachedImages.add(JournalAttachImageModel(uri))
        selectedPosition = attachedImages.size - 1
        adapter.notifyItemInserted(selectedPosition)
        isUploading = true
        refreshAttachButton()
        viewModel.uploadImage(uri)
    }

    /** Removes the picture at [position]; a picture still uploading is removed once its upload stops. */
    fun removeImage(position: Int) {
        if (position !in attachedImages.indices) return
        val image = attachedImages[position]
        if (isUploading && position == selectedPosition) {
            cancelledImage = image
            viewModel.cancelUpload()
            return
        }
        image.storageRef?.let { ref ->
            val state = viewModel.entryState
            state.storageRefs.getOrNull(state.currentIndex)?.remove(ref)
        }
        attachedImages.removeAt(position)
        adapter.onRemoved(position)
        if (selectedPosition > position) selectedPosition--
        refreshAttachButton()
    }

    /** The upload of [image] stopped: its row goes and another picture may be attached. */
    fun onUploadCancelled(image: JournalAttachImageModel?) {
        isUploading = false
        val position = if (image != null) attachedImages.indexOf(image) else selectedPosition
        cancelledImage = null
        selectedPosition = -1
        if (position in attachedImages.indices) {
            attachedImages.removeAt(position)
            adapter.onRemoved(position)
        }
        refreshAttachButton()
    }

    /** The attach button works while no upload runs and fewer than the most pictures are attached. */
    fun refreshAttachButton() {
        val enabled = !isUploading && attachedImages.size < MAX_IMAGES
        attachButton?.isEnabled = enabled
        attachButton?.alpha = if (enabled) 1f else 0.5f
    }

    companion object {
        /** The most pictures an entry holds. */
        const val MAX_IMAGES = 3
    }
}
