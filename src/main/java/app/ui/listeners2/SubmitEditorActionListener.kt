/*
 * Editor action handler for a search input. On Done it reads the text field and shows an error
 * toast when the text is empty. Otherwise it passes the query to onQuerySubmitted and then to
 * updateSearch.
 */
package app.ui.listeners2

import screens.SearchFragment
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding2.ItemInputBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString

class SubmitEditorActionListener(val dt: ItemInputBinding, val owner: SearchFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other action ids return false, leaving the action to the default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val query = (this.dt as ItemInputBinding).editText.text.toString()
            if (query.isEmpty()) {
                // The error text comes from the fragment's params when they contain
                // s29_error_input, and falls back to the string resource of the same name.
                if ((this.owner as SearchFragment).params.containsKey("s29_error_input"))
                    Utils.showCustomToast((this.owner as SearchFragment).requireActivity(), paramsMapToString((this.owner as SearchFragment).params["s29_error_input"]))
                else
                    Utils.showCustomToast(
                        (this.owner as SearchFragment).requireActivity(),
                        (this.owner as SearchFragment).getString(R.string.s29_error_input)
                    )
            } else {
                (this.owner as SearchFragment).onQuerySubmitted(query)
                (this.owner as SearchFragment).updateSearch(query)
            }
            // Done counts as handled even when the query was empty.
            true
        } else
            false
    }
}
