/*
 * Submits a pros-or-cons dialog: reads the description and seek-bar score from the binding, hands
 * a new item to the fragment with the isPros flag and dismisses the dialog. An empty description
 * instead shows an error toast from the fragment's text map, leaving the dialog open.
 */
package app.ui.listeners2

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import app.binding.ProsAndConsDialogBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ProsAndConsModel
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandEditText

class ProsAndConsSubmitListener(
    private val fragment: ProsAndConsFragment, private val binding: ProsAndConsDialogBinding, private val isPros: Boolean, private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity as TemplateActivity
        val descriptionText = (binding.descriptionInput as QuicksandEditText).text
        // Only null or empty text is rejected; whitespace-only text is accepted.
        if (!descriptionText.isNullOrEmpty()) {
            // Seek bar progress is zero-based, the stored score starts at 1
            val score = (binding.scoreSeekBar as AppCompatSeekBar).progress + 1
            val item = ProsAndConsModel(descriptionText.toString(), score)
            fragment.addProsAndConsItem(isPros, item)
            dialog.dismiss()
        } else {
            val s61 = fragment.textMap["s61_error"] as String
            Utils.showCustomToast(activity, s61)
        }
    }
}
