package lockscreen.listeners

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.components.lock.activity.LockScreenActivity

/**
 * Moves focus to the third digit field once the watched field receives a character.
 */
class FocusThirdBoxWatcher(
    private val activity: LockScreenActivity,
    private val binding: LockScreenBinding,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // An empty field after deletion keeps focus here, so backspace handling can move it back
        // instead.
        if (s.toString() != "") binding.thirdCodeBox.requestFocus()
    }
}
