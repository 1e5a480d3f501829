package lockscreen.listeners

import android.view.KeyEvent
import android.view.View
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.components.lock.activity.LockScreenActivity

/**
 * Handles backspace on the second digit field,
 * moving focus back to the first digit field when empty.
 */
class BackspaceToCodeBoxListener(
    private val activity: LockScreenActivity,
    private val binding: LockScreenBinding,
) : View.OnKeyListener {

    /**
     * This returns false even after moving focus, so the delete key still reaches the field's
     * default handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // An event is assumed for delete keys, and the assertion throws if it is null.
            if (event!!.action == KeyEvent.ACTION_DOWN && binding.secondCodeBox.text.isNullOrEmpty()) {
                // The previous digit is cleared as well as focused, so one backspace on an empty
                // field removes the digit before it.
                binding.firstCodeBox.setText("")
                binding.firstCodeBox.requestFocus()
            }
        }
        return false
    }
}
