/*
 * Handles the keyboard's Done action on the input field: a non-empty entry is cleared from the
 * field and passed to the fragment's submitText, while an empty one only shows a toast.
 */
package app.ui.listeners2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding2.InputBinding
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandEditText

class EnterKeyListener(
    private val binding: InputBinding,
    private val fragment: MessageFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val editText = binding.editText as QuicksandEditText
            val text = editText.text.toString()
            if (text.isEmpty()) {
                Utils.showCustomToast(fragment.activity, "Enter Text")
            } else {
                editText.setText("")
                fragment.submitText(text)
            }
            // Returning true marks Done as consumed; any other action returns false so the default
            // handling runs.
            true
        } else {
            false
        }
    }
}
