package app.recycler

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Readies a list builder's text field for the next entry (MultiClickListener4 case 3): the field
 * takes the focus, its cursor goes to the end of what is typed and the keyboard opens for it.
 */
class RecyclerHelper {

    fun setupEditText(context: Context, editText: EditText) {
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
