/*
 * Shows message in the binding's titleText once the watched text reaches minLength characters and
 * hides it below that; only onTextChanged does any work.
 */
package app.ui.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding2.ScrollBinding

class HintTextWatcher(
    private val holder: ScrollBinding,
    private val minLength: Int,
    private val message: String
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The length check below overrides this hide, so only length decides visibility: with
        // minLength 3, "abc" shows the message and "ab" hides it.
        if (s != null && !s.isBlank() && holder.titleText.visibility == View.VISIBLE) {
            holder.titleText.visibility = View.GONE
        }

        if ((s?.length ?: -1) >= minLength) {
            holder.titleText.text = message
            holder.titleText.visibility = View.VISIBLE
        } else {
            holder.titleText.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {}}
