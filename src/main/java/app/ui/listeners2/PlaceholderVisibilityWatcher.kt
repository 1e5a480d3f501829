/*
 * Toggles the fragment's placeholder view as the watched text changes; only onTextChanged acts.
 */
package app.ui.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorrino.b2b.components.bririRia.fragments.N31AScreenFragment

class PlaceholderVisibilityWatcher(
    private val fragment: N31AScreenFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val binding = fragment.binding
        // Null, empty or whitespace-only text such as "  " shows the placeholder; GONE hides it
        // without keeping its layout space.
        binding.placeholderView.visibility = if (s.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }
}
