package app.ui.callbacks

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.journal.thinking.AttachImageAdapter
import app.ui.binding2.JournalInputBarBinding
import app.ui.binding2.JournalWritingBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.utils.LogHelper
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar

/**
 * The journal writing page: a text field in an input bar that follows the keyboard, a row of up to
 * eight attached images (picked through pickImageLauncher, uploaded one at a time: selectedPosition
 * is the image whose upload events arrive) and a reminder date and time.
 */
class CourseFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag("CourseFragment")

    val viewModel: JournalWritingViewModel by activityViewModels()
    val journalViewModel: JournalWritingViewModel get() = viewModel

    var binding: JournalWritingBinding? = null
    var inputBar: JournalInputBarBinding? = null

    /** The attached images, in the order the row shows them. */
    val images = ArrayList<JournalAttachImageModel>()
    val imageList: ArrayList<JournalAttachImageModel> get() = images

    lateinit var adapter: AttachImageAdapter

    /** The image whose upload is running; -1 when none. */
    var selectedPosition: Int = -1
    var isUploading: Boolean = false
    /** The image picked last, dropped again if its upload is cancelled. */
    var pendingAttachment: JournalAttachImageModel? = null

    /** Date and time of the reminder, filled in by the date and then the time picker. */
    val calendar: Calendar = Calendar.getInstance()
    var timeLabel: String = ""
    val timeZone: ZoneOffset get() = ZoneId.systemDefault().rules.getOffset(Instant.now())

    /** Keypad heights from this many dp on count as an open keyboard. */
    val keyboardThresholdDp: Float = 200f
    var isKeyboardVisible: Boolean = false

    /** The template activity hosting this page when it runs as a template step. */
    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    @Suppress("UNCHECKED_CAST")
    val pickImageLauncher: ActivityResultLauncher<android.content.Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TaggedCallback(this, 0) as ActivityResultCallback<ActivityResult>
    )

    fun reminderSettings(): JournalWritingViewModel.ReminderSettings = viewModel.reminder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = JournalWritingBinding.inflate(inflater, container, false)
        binding = b
        inputBar = JournalInputBarBinding.bind(b.inputBar)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        adapter = AttachImageAdapter(images, requireActivity(), false, ::onImageRemoved, ::onImageTapped)
        b.imagesList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        b.imagesList.adapter = adapter
        view.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(view, this))
        b.reminderTimeView.setOnClickListener { showReminderPicker() }
        if (timeLabel.isNotEmpty()) b.reminderTimeView.text = timeLabel
        refreshAttachments()
        updateInputBar()
    }

    override fun onDestroyView() {
        binding = null
        inputBar = null
        super.onDestroyView()
    }

    /** Date first, then time: the time picker opens once a date is set. */
    private fun showReminderPicker() {
        val context = requireContext()
        val timePicker = TimePickerDialog(
            context, ReminderTimeSetListener(this),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false
        )
        DatePickerDialog(
            context, DispatchingDateSetListener(this, timePicker, 0),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun onImageTapped(position: Int): Any? {
        selectedPosition = position
        return null
    }

    private fun onImageRemoved(position: Int): Any? {
        if (position < selectedPosition) selectedPosition--
        else if (position == selectedPosition) selectedPosition = -1
        refreshAttachments()
        return null
    }

    /** Called on every text change: the open page now has changes not saved yet. */
    fun onTextUpdated() {
        val data = viewModel.templateData
        data.unsavedChanges[data.currentIndex] = true
        updateUploadState()
    }

    /** No new image can be attached while one uploads or when eight are attached. */
    fun updateUploadState() {
        binding?.attachIcon?.isEnabled = !isUploading && images.size < MAX_IMAGES
    }

    /** Shows the image row only when it holds images, and the matching attach icon. */
    fun refreshAttachments() {
        val b = binding ?: return
        b.imagesList.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        b.attachIcon.setImageResource(
            if (images.size >= MAX_IMAGES) R.drawable.ic_add_attach_disabled else R.drawable.ic_plus_upload_icon
        )
        updateUploadState()
    }

    /** Drops [attachment] from the row (an upload that was cancelled or failed). */
    fun removeAttachment(attachment: JournalAttachImageModel?) {
        val index = images.indexOf(attachment ?: return)
        if (index < 0) return
        images.removeAt(index)
        if (::adapter.isInitialized) adapter.notifyItemRemoved(index)
        if (pendingAttachment === attachment) pendingAttachment = null
        selectedPosition = -1
        isUploading = false
        refreshAttachments()
    }

    /** The bar while the keyboard is closed: hidden, with the placeholder shown for empty text. */
    fun updateInputBar() {
        val bar = inputBar ?: return
        if (isKeyboardVisible) return
        bar.bottomBar.visibility = View.GONE
        bar.placeholder.visibility =
            if (bar.inputEditText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** Starts the page again from the entry as stored: drops the unsaved images and text. */
    fun reloadCourse() {
        val count = images.size
        images.clear()
        if (::adapter.isInitialized) adapter.notifyItemRangeRemoved(0, count)
        selectedPosition = -1
        pendingAttachment = null
        isUploading = false
        viewModel.clearEntry()
        inputBar?.inputEditText?.setText(viewModel.journalEntry?.data?.get("j1_0_text_2") as? String ?: "")
        refreshAttachments()
        updateInputBar()
    }

    companion object {
        const val MAX_IMAGES = 8
    }
}
