package lockscreen.listeners

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.components.lock.activity.LockScreenActivity

/**
 * Moves focus to the second digit field once the watched field receives a character.
 */
class FocusSecondBoxWatcher(
    private val activity: LockScreenActivity,
    private val binding: LockScreenBinding,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Deleting a character also triggers this callback, so the text check keeps an emptied
        // field from pushing focus forward.
        if (s.toString() != "") binding.secondCodeBox.requestFocus()
    }
}
