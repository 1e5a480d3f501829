/*
 * Acts as the upload screen's callback for an activity result and for popup menu clicks. A
 * successful result relies on the fragment's imageUri being set beforehand: the image is loaded
 * into the icon view with Glide, the preview shows, the title button reads Upload, the message
 * button hides, and the change is animated. A failed result shows a toast and resets imageUri. The
 * help item opens HelpFragment through the hosting TemplateActivity.
 */
package app.ui.listeners2

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandButton
import androidx.transition.TransitionManager
import app.ui.binding2.SubtitleCueSource
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu

class UploadActionHandler(
    private val fragment: UploadFragment
) : ActivityResultCallback<ActivityResult>, PopupMenu.OnMenuItemClickListener {

    override fun onActivityResult(result: ActivityResult) {
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                // RESULT_OK with no stored URI is still treated as an error.
                if (fragment.imageUri == null) {
                    val s = fragment.getString(R.string.error_msg)
                    Utils.showCustomToast(fragment.requireActivity(), s)
                } else {
                    fragment.binding?.iconView?.let { img ->
                        Glide.with(fragment.requireActivity())
                            .load(fragment.imageUri)
                            .into(img)
                    }
                    fragment.binding?.iconView?.visibility = View.VISIBLE
                    // Each step reads binding through ?.let, so a null binding skips that step
                    // instead of throwing.
                    fragment.binding?.let { binding ->
                        ((binding.progressIndicator as SubtitleCueSource).imageData as ImageView).visibility = View.VISIBLE
                    }
                    fragment.binding?.let { binding ->
                        (binding.titleText as QuicksandButton).text = "Upload"
                    }
                    fragment.binding?.let { binding ->
                        (binding.messageText as QuicksandButton).visibility = View.GONE
                    }
                    fragment.binding?.let { binding ->
                        val cLayout: ConstraintLayout? = binding.contentLayout
                        if (cLayout != null) {
                            // Animates the layout change caused by the updates above
                            TransitionManager.beginDelayedTransition(cLayout, null)
                        }
                    }
                }
            } else {
                val s = fragment.getString(R.string.something_wrong)
                Utils.showCustomToast(fragment.requireActivity(), s)
                // Clearing the URI means a later RESULT_OK without a new URI takes the error
                // branch above.
                fragment.imageUri = null
            }
        } catch (e: Exception) {
            // Exceptions, such as a failed cast on a binding view, are logged and not rethrown.
            LogHelper.e(fragment.logTag, e)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.item_help) {
            (fragment.activity as TemplateActivity).replaceFragment(HelpFragment())
            true
        } else {
            false
        }
    }
}
