/*
 * Shows countText while the search field is empty and hides it once any text is present. Only
 * onTextChanged does work; the other two callbacks are empty.
 */
package app.ui.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorrino.b2b.components.bririRia.fragments.N5ScreenFragment
import com.dorrino.b2b.utils.LogHelper

class SearchTextWatcher(
    @JvmField val fragment: N5ScreenFragment
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        val screenFragment = this.fragment
        try {
            // A null charSequence becomes the string "null" here, so it counts as non-empty and
            // hides countText.
            val str = charSequence.toString()
            // Reduces to str.length == 0; for example "" shows the count and "a" hides it.
            if (((str != null) && (str.length == 0)) != false) {
                val binding = screenFragment.searchBinding
                // Both the binding and countText are checked, so a missing view skips the update.
                if ((binding != null) && (binding.countText != null)) {
                    binding.countText.setVisibility(View.VISIBLE)
                }
            } else {
                val binding = screenFragment.searchBinding
                if ((binding != null) && (binding.countText != null)) {
                    binding.countText.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            // Any exception is logged under the fragment's logTag and not rethrown.
            LogHelper.e(screenFragment.logTag, e)
        }
    }
}
