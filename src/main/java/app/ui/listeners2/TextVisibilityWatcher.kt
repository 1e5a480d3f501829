/*
 * Sets the fragment's extraText visibility from the input's current text on each change; the
 * before and after hooks do nothing.
 */
package app.ui.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorrino.b2b.components.bririRia.fragments.N4BScreenFragment
import com.dorrino.b2b.utils.LogHelper

class TextVisibilityWatcher(val fragment: N4BScreenFragment) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Show the extra text while the input is empty, hide it otherwise
        try {
            // A null sequence becomes the string "null", which is not empty, so extraText is
            // hidden.
            if (sequence.toString().isEmpty())
                fragment.binding?.extraText?.visibility = View.VISIBLE
            else
                fragment.binding?.extraText?.visibility = View.GONE
        } catch (e: Exception) {
            // Any failure is logged under the fragment's tag, and the visibility stays as it was.
            LogHelper.e(fragment.logTag, e)
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
