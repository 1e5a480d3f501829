package app.ui.listeners2

import android.app.ProgressDialog
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.goals.firestore.FirestoreGoalsViewModel
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.callbacks2.ClickDispatcher3
import app.callbacks2.SwitchClickListener2
import app.callbacks2.TaggedClickListener
import app.dashboard.BookingActionHandler
import app.ui.binding2.LoadingBinding
import app.ui.binding2.SubtitleCueSource
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult11Model
import com.dorrino.b2b.utils.LogHelper
import java.io.File

/**
 * The screen of the compassion letter template on which the user photographs the letter they
 * wrote by hand and uploads it to their letters; they can share the photo too. Once a letter is
 * saved, continue moves the template on (or removes a log left pending).
 */
class CompassionLetterFragment : BaseFragment() {
    val TAG: String = LogHelper.makeLogTag(CompassionLetterFragment::class.java)

    /** The upload screen (LoadingBinding kind 1): its primary button uploads, then reads "Upload more" (BookingActionHandler kind 2). */
    var binding: LoadingBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val goalsViewModelLazy: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The dialog shown while the letter uploads or its log is changed. */
    var progressDialog: ProgressDialog? = null

    /** The photo of the letter the camera took, before it is uploaded. */
    var letterImageFile: File? = null

    /** The photo to share: the letter's photo. */
    val imageFile: File?
        get() = letterImageFile

    /** The uploaded photo's local uri; its last segment names the stored file. */
    var file: Uri? = null

    /** Where the uploaded photo can be downloaded from. */
    var downloadUrl: Uri? = null

    /** The caption and the letters' model after the last upload. */
    var uploadedLetter: Pair<String, ScreenResult11Model>? = null

    var isUploaded = false

    /** A goal log to remove (goal id, log) before the template goes on. */
    var pendingEntry: Pair<String, Any>? = null

    /** Set once the letter was uploaded and kept. */
    val isLetterSaved: Boolean
        get() = isUploaded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoadingBinding.inflateUpload(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireActivity() as TemplateActivity
            binding?.run {
                actionText.text = host.getScreenTitle()
                ((header as SubtitleCueSource).timestamps as ImageView).setOnClickListener(SwitchClickListener2(this@CompassionLetterFragment, 26))
                titleText.setText(R.string.upload_letter)
                titleText.setOnClickListener(ClickDispatcher3(this@CompassionLetterFragment, 26))
                messageText.setText(R.string.share_letter)
                messageText.setOnClickListener(TaggedClickListener(this@CompassionLetterFragment, 23))
                (host.templateData["letter_image"] as? String)?.let { letterImageFile = File(it) }
                showLetterImage()
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, "Exception", e)
        }
    }

    /** Shows the letter's photo, when there is one. */
    fun showLetterImage() {
        val image = letterImageFile ?: return
        if (!image.exists()) return
        binding?.iconView?.setImageBitmap(BitmapFactory.decodeFile(image.absolutePath))
        binding?.iconView?.visibility = View.VISIBLE
    }

    /**
     * Once the letter's photo is stored (DownloadUrlHandler), the template goal [label]'s latest
     * log comes back on latestLogEvent; BookingActionHandler kind 2 adds the photo to it and keeps
     * it to be saved on continue.
     */
    fun observeLatestLog(label: String) {
        val screen = binding ?: return
        val latestLogEvent = goalsViewModelLazy.value.latestLogEvent
        latestLogEvent.removeObservers(viewLifecycleOwner)
        latestLogEvent.observe(viewLifecycleOwner, Observer(BookingActionHandler(this, label, screen, 2)::invoke))
    }

    override fun onDestroyView() {
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
        super.onDestroyView()
        binding = null
    }

    /** The permission the letter's photo needs; asked for with [cameraRequestCode]. */
    val cameraPermissions: Array<String> = arrayOf(android.Manifest.permission.CAMERA)

    val cameraRequestCode: Int = 101

    /** The camera's answer: a photo taken into [letterImageFile] is shown. */
    private val takePicture = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.TakePicture()
    ) { taken ->
        if (taken) showLetterImage()
    }

    /** Opens the camera to photograph the letter into a new file of the app's pictures folder. */
    fun openCamera() {
        try {
            val context = requireContext()
            val dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: context.filesDir
            if (!dir.exists()) dir.mkdirs()
            val photo = File(dir, "compassion_letter_${System.currentTimeMillis()}.jpg")
            letterImageFile = photo
            takePicture.launch(androidx.core.content.FileProvider.getUriForFile(context, "com.dorrino.b2b.provider", photo))
        } catch (e: Exception) {
            LogHelper.e(TAG, "Exception", e)
        }
    }
}
