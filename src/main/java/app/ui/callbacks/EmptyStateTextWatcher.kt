/*
 * Shows the empty hint only while the field has no text and tells the fragment after every change,
 * including deletions.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding2.InputBarBinding
import com.dorrino.b2b.utils.LogHelper

class EmptyStateTextWatcher(
    val binding: InputBarBinding,
    val fragment: CourseFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val length = try {
            s.toString().length
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
            // On failure nothing is updated for this change.
            return
        }
        try {
            if (length == 0) binding.emptyHint.visibility = View.VISIBLE
            else binding.emptyHint.visibility = View.GONE
            // Called after the hint is updated, on every change.
            fragment.onTextUpdated()
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
