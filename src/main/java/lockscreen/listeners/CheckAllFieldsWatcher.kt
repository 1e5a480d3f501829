/*
 * Text watcher that calls the lock screen activity's verifyCode once all four code boxes hold
 * text, no matter which box changed.
 */
package lockscreen.listeners

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding2.LockScreenBinding
import com.dorrino.b2b.components.lock.activity.LockScreenActivity

/**
 * Watches all four code-entry fields. When all four have digits,
 * triggers the code verification flow.
 */
class CheckAllFieldsWatcher(
    private val activity: LockScreenActivity,
    private val binding: LockScreenBinding,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Checks the boxes in order and returns at the first empty one, so verifyCode runs only when
     * none are empty. Because this runs after every edit, each later edit that still leaves all
     * four filled calls verifyCode again.
     */
    override fun afterTextChanged(s: Editable?) {
        val digit1 = binding.firstCodeBox.text
        if (digit1.isNullOrEmpty()) return

        val digit2 = binding.secondCodeBox.text
        if (digit2.isNullOrEmpty()) return

        val digit3 = binding.thirdCodeBox.text
        if (digit3.isNullOrEmpty()) return

        val digit4 = binding.fourthCodeBox.text
        if (digit4.isNullOrEmpty()) return

        activity.verifyCode()
    }
}
