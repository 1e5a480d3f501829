package app.ui.listeners2

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.callbacks2.SwitchClickListener2
import app.listeners5.DialogClickListener
import app.ui.binding2.LoadingBinding
import app.ui.binding2.SubtitleCueSource
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The template step that asks for a photo: the camera writes it to [imageUri], [UploadActionHandler]
 * shows it, and upload keeps it in the template's results ("upload_image") before the next screen.
 * The header's menu opens the report menu (help).
 */
class UploadFragment : BaseFragment() {

    val logTag: String = LogHelper.makeLogTag(UploadFragment::class.java)

    var binding: LoadingBinding? = null

    /** Where the camera writes the photo; null until one was asked for, or after a failed capture. */
    var imageUri: Uri? = null

    val permissionsToRequest: Array<String> = arrayOf(Manifest.permission.CAMERA)

    val permissionRequestCode: Int = 101

    private val captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UploadActionHandler(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoadingBinding.inflateUpload(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.actionText.text = paramsMapToString(params["title"])
            val header = screen.header as SubtitleCueSource
            (header.timestamps as ImageView).setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            (header.menuButton as ImageView).setOnClickListener(SwitchClickListener2(this, 23))
            screen.titleText.setOnClickListener { if (imageUri == null) takePhoto() else upload() }
            screen.messageText.setOnClickListener { activity.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Opens the camera once its permission is granted; else asks for it, explaining why. */
    fun takePhoto() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            imageUri = requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
            captureLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri))
        } else {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.upload_camera_permission)
                .setPositiveButton(android.R.string.ok, DialogClickListener(this, 2))
                .show()
        }
    }

    /** Keeps the photo in the template's results and shows the next screen. */
    fun upload() {
        val activity = activity as TemplateActivity
        activity.templateData["upload_image"] = imageUri.toString()
        activity.goToNextScreen()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
