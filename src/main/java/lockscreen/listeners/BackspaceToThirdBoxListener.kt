package lockscreen.listeners

import android.view.KeyEvent
import android.view.View
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.components.lock.activity.LockScreenActivity

/**
 * Handles backspace on the fourth digit field,
 * moving focus back to the third digit field when empty.
 */
class BackspaceToThirdBoxListener(
    private val activity: LockScreenActivity,
    private val binding: LockScreenBinding,
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Only when the fourth field is empty does backspace clear the third digit and move
            // focus there, stepping back one field.
            if (event!!.action == KeyEvent.ACTION_DOWN && binding.fourthCodeBox.text.isNullOrEmpty()) {
                binding.thirdCodeBox.setText("")
                binding.thirdCodeBox.requestFocus()
            }
        }
        // Not consuming the event leaves the fourth field's own delete behaviour unchanged.
        return false
    }
}
