/*
 * Shows a search layout when a field gains focus, for two screens. Kind 0 expects first to be
 * AdvisorFragment and second ItemBinding, and logs every focus change. Any other kind expects the
 * reverse order, binding first, and uses a different layout and container. Losing focus does
 * nothing else.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.ConstraintGridBinding
import app.ui.binding2.ItemBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils

/**
 * Focus listener shared by two screens; [kind] tells which of [first] and [second] is the fragment and which the binding.
 */
class FocusChangeListener(val kind: Int, val first: Any?, val second: Any?): View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val f = first as AdvisorFragment
                val binding = second as ItemBinding
                LogHelper.i(f.logTag, "setOnFocusChangeListener $hasFocus")
                if (hasFocus) {
                    UiUtils.showSearch(R.layout.layout_search, binding.searchLayout, f.activity)
                }
            }
            else -> {
                val binding = first as ConstraintGridBinding
                val f = second as TemplateInputFragment
                if (hasFocus) {
                    UiUtils.showSearch(R.layout.layout_search_template,binding.bodyLayout,f.activity)
                }
            }
        }
    }
}
