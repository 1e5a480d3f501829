package lockscreen.listeners

import android.view.KeyEvent
import android.view.View
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.components.lock.activity.LockScreenActivity

/**
 * Handles backspace on the third digit field,
 * moving focus back to the second digit field when empty.
 */
class BackspaceToSecondBoxListener(
    private val activity: LockScreenActivity,
    private val binding: LockScreenBinding,
) : View.OnKeyListener {

    /**
     * This returns false so default delete handling still runs on the third field.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Focus moves back only when the third field is already empty; otherwise backspace
            // simply deletes its own digit.
            if (event!!.action == KeyEvent.ACTION_DOWN && binding.thirdCodeBox.text.isNullOrEmpty()) {
                binding.secondCodeBox.setText("")
                binding.secondCodeBox.requestFocus()
            }
        }
        return false
    }
}
