/*
 * Always runs onAction first. It then either shows a toast explaining why no image can be picked,
 * or opens a chooser. The chooser wraps an ACTION_PICK intent over MediaStore downloads filtered
 * to images, and its result comes back through imageUploadLauncher.
 */
package app.journal.ui

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.dorrino.b2b.R

class ImagePickLambda(private val onAction: () -> Unit, private val hasPermission: Boolean, private val context: Context, private val sdkVersion: Int, private val imageUploadLauncher: ActivityResultLauncher<Intent>) : () -> Unit {
    override fun invoke() {
        // onAction runs before either check, so it fires even when no picker opens.
        onAction()
        if (!hasPermission) {
            Toast.makeText(context, context.getString(R.string.no_permission_image_upload), Toast.LENGTH_SHORT).show()
        } else if (sdkVersion >= 8) {
            Toast.makeText(context, context.getString(R.string.image_upload_not_supported_android_version), Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "image/*")
            val action = Intent.createChooser(intent, "Select File")
            imageUploadLauncher.launch(action)
        }
    }
}
