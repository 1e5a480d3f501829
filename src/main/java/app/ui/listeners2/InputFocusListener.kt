/*
 * Reacts to focus changes on an input item: gaining focus switches to the focused background and,
 * when text is present, shows another view, while losing focus only logs.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.ItemInputBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

class InputFocusListener(
    private val binding: ItemInputBinding,
    private val fragment: FeedbackInputFragment
) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        LogHelper.i(fragment.TAG, "setOnFocusChangeListener $hasFocus")
        if (hasFocus) {
            FeedbackInputFragment.setFocusedBackground(R.drawable.formfield_background_focused_light, binding.c, fragment.activity)
            // With empty text, m's visibility is left as it was rather than set to hidden.
            if (binding.e.text.isNotEmpty())
                binding.m.visibility = View.VISIBLE
        }
    }
}
