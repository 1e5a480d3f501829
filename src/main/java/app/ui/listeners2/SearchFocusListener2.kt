/*
 * Focus listener for the search field that logs every focus change and, on gaining focus, shows
 * the search layout inside the binding's content container.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.ViewPagerScreenBinding
import com.dorrino.b2b.R.layout
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils

class SearchFocusListener2(val binding: ViewPagerScreenBinding, val fragment: GoalsRevampFragment2) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        LogHelper.i(fragment.logTag, "setOnFocusChangeListener $hasFocus")
        // Losing focus only logs; nothing is hidden here.
        if (hasFocus) {
            UiUtils.showSearch(layout.fragment_search, binding.contentContainer, fragment.activity)
        }
    }


}
