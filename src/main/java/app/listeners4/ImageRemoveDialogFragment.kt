package app.listeners4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks6.JournalWritingViewModel
import app.journal.thinking.AttachImageAdapter
import app.ui.binding2.ScrollBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar

/**
 * Full-screen dialog for writing a journal entry: a title (80 characters, with a counter), a body,
 * a reminder date and up to eight attached images. The image row, the add-image icon and the
 * keyboard-dependent views are driven by the listeners of this package (KeyboardVisibilityListener,
 * InputTextWatcher, RefreshTextWatcher, ActionClickListener, TimePickerCallback).
 */
class ImageRemoveDialogFragment : DialogFragment() {

    val logTag = LogHelper.makeLogTag("ImageRemoveDialogFragment")

    /** Slots: emailInput is the title, passwordInput the body, titleText the counter, subtitleText the date. */
    var binding: ScrollBinding? = null

    val viewModel: JournalWritingViewModel by activityViewModels()

    fun journalViewModel(): JournalWritingViewModel = viewModel

    val images = ArrayList<JournalAttachImageModel>()
    val attachedImages: ArrayList<JournalAttachImageModel> get() = images

    lateinit var adapter: AttachImageAdapter

    /** Row of the first image still uploading, or -1. */
    var pendingUploadIndex = -1

    /** Height in dp the visible frame must lose before the keyboard counts as open. */
    val keyboardThreshold = 200f
    var isKeyboardOpen = false

    /** Characters typed in the title. */
    var charCount = 0

    val calendar: Calendar = Calendar.getInstance()
    var formattedTime: String = ""
    val zoneOffset: ZoneOffset = ZonedDateTime.now().offset

    lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    private var keyboardListener: KeyboardVisibilityListener? = null

    /** Called with whether the entry was saved and the saved entry, when the dialog closes. */
    var onDismissed: ((Boolean, JournalModel?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar)
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val uri = result.data?.data ?: return@registerForActivityResult
            val model = JournalAttachImageModel(imageUri = uri, imageResponse = ImageResponse.Pending)
            adapter.addItem(model)
            images.add(model)
            refreshAttachments()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.image_remove_dialog, container, false) as ConstraintLayout
        val b = ScrollBinding(
            root,
            root.findViewById<ConstraintLayout>(R.id.ird_header_group),
            root.findViewById<ConstraintLayout>(R.id.ird_divider),
            root.findViewById<ConstraintLayout>(R.id.ird_images_group),
            root.findViewById<View>(R.id.ird_header),
            root.findViewById<QuicksandEditText>(R.id.ird_title_input),
            root.findViewById<QuicksandEditText>(R.id.ird_body_input),
            root.findViewById<AppCompatImageView>(R.id.ird_keyboard_icon),
            root.findViewById<AppCompatImageView>(R.id.ird_add_image),
            root.findViewById<AppCompatImageView>(R.id.ird_date_icon),
            root.findViewById<LoadingDots>(R.id.ird_loading),
            root.findViewById<RecyclerView>(R.id.ird_image_list),
            root.findViewById<QuicksandTextView>(R.id.ird_counter),
            root.findViewById<QuicksandTextView>(R.id.ird_date_text),
            root.findViewById<QuicksandTextView>(R.id.ird_save),
        )
        binding = b
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        adapter = AttachImageAdapter(ArrayList(images), requireActivity(), false, ::onImageRemoved, { })
        val list = b.footerView as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        b.titleText.visibility = View.GONE
        b.iconStart.visibility = View.GONE
        b.emailInput.addTextChangedListener(InputTextWatcher(b, this, 0))
        b.emailInput.addTextChangedListener(RefreshTextWatcher(this))
        b.passwordInput.addTextChangedListener(RefreshTextWatcher(this))
        keyboardListener = KeyboardVisibilityListener(view, this).also {
            view.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
        viewModel.uploadStatus.observe(viewLifecycleOwner) { refreshAttachments() }
        refreshAttachments()
        validateInputs()
    }

    override fun onDestroyView() {
        keyboardListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
        binding = null
        super.onDestroyView()
    }

    /** The add-image icon shows as disabled at eight images; the first image waiting is uploaded. */
    fun refreshAttachments() {
        binding?.iconEnd?.setImageResource(
            if (images.size < MAX_IMAGES) R.drawable.ic_journal_image_add else R.drawable.ic_add_attach_disabled
        )
        pendingUploadIndex = images.indexOfFirst {
            it.imageUploadStatus == ImageResponse.UploadingStarted || it.imageUploadStatus is ImageResponse.Uploading
        }
        if (pendingUploadIndex < 0) {
            val next = images.firstOrNull { it.imageUploadStatus == ImageResponse.Pending }
            val uri = next?.imageUri
            if (next != null && uri != null) {
                next.imageUploadStatus = ImageResponse.UploadingStarted
                pendingUploadIndex = images.indexOf(next)
                viewModel.uploadImage(uri)
            }
        } else {
            viewModel.uploadStatus.value?.let { images[pendingUploadIndex].imageUploadStatus = it }
            (viewModel.uploadStatus.value as? ImageResponse.Success)?.let {
                images[pendingUploadIndex].imageUploadedURL = it.imageUrl
                images[pendingUploadIndex].storageRef = it.storageRef
            }
            adapter.notifyItemChanged(pendingUploadIndex)
        }
    }

    private fun onImageRemoved(position: Int) {
        if (position !in images.indices) return
        viewModel.deleteImage(images.removeAt(position).storageRef)
        refreshAttachments()
    }

    /** Save is offered once the title and the body hold text and no image is still uploading. */
    fun validateInputs() {
        val b = binding ?: return
        val filled = !b.emailInput.text.isNullOrBlank() && !b.passwordInput.text.isNullOrBlank()
        b.actionText.isEnabled = filled && pendingUploadIndex < 0
        b.actionText.alpha = if (b.actionText.isEnabled) 1f else 0.5f
    }

    /** Closes the dialog and tells whoever opened it whether the entry was saved. */
    fun dismissDialog(saved: Boolean, entry: JournalModel?) {
        onDismissed?.invoke(saved, entry)
        dismissAllowingStateLoss()
    }

    companion object {
        const val MAX_IMAGES = 8
    }
}
