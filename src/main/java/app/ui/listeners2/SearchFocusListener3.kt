/*
 * Slides the search bar's container up with the slide_up animation whenever it gains focus; losing
 * focus changes nothing.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.SearchBarBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.UiUtils

class SearchFocusListener3(val binding: SearchBarBinding, val fragment: SelectedItemsFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            UiUtils.showSearch(R.anim.slide_up, binding.container, fragment.activity)
        }
    }
}
