/*
 * Hides the soft keyboard when an editor action carries an Enter key event, reaching the input
 * method service through the sheet's context and using the input field's window token.
 */
package app.dashboard

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import app.ui.binding2.RootLayoutBinding

class KeyboardHideListener(fragment: DashboardNpsBottomSheet, binding: RootLayoutBinding) : TextView.OnEditorActionListener {

    private val fragment = fragment

    private val binding = binding

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var result: Boolean
        // A null event, as from an action button alone, returns false so the default handling
        // still runs.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.inputField.windowToken, 0)
            result = true
        } else {
            result = false
        }
        return result
    }
}
