/*
 * A focus listener switches on kind: with FRAGMENT_SCROLL, gaining focus shows the title, and any
 * other kind submits the input on every focus change.
 */
package app.listeners4

import android.view.View
import app.ui.binding2.ScrollBinding
import input.TextInputFragment

class ViewFocusListener(
    private val target: Any,
    private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            FRAGMENT_SCROLL -> if (hasFocus) (target as ScrollBinding).titleText.visibility = View.VISIBLE
            else -> with(target as TextInputFragment) {
                submitText(getInputText())
            }
        }
    }

    companion object {
        internal const val FRAGMENT_SCROLL = 0
    }
}
