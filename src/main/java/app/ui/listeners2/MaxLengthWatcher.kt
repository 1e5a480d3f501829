/*
 * Shows a toast once an edit reaches the limit held in maxLength; the other two callbacks do
 * nothing.
 */
package app.ui.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment

class MaxLengthWatcher(
    val maxLength: String,
    val fragment: N16AScreenFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // maxLength is parsed on every change. With "10", an edit starting at index 9 gives 9 + 1
        // >= 10, which shows the fragment's max_input_exceeded_error text.
        if (start + 1 >= maxLength.toInt())
            Toast.makeText(fragment.requireContext(), (fragment.extras?.get("max_input_exceeded_error") as? String)
                ?: "", Toast.LENGTH_SHORT).show()
    }
}
