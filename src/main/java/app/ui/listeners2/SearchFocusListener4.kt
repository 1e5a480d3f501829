/*
 * Shows the search UI inside the binding's left image container for the fragment's activity, but
 * only when focus is gained.
 */
package app.ui.listeners2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.templates.ScreenResultFragment
import app.ui.binding2.PanelBinding
import com.dorrino.b2b.utils.UiUtils

/**
 * Shows the search panel when the watched view gains focus.
 */
class SearchFocusListener4(
    val binding: PanelBinding,
    val fragment: ScreenResultFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The cast throws ClassCastException if imageLeft is not a ConstraintLayout.
            val searchContainer: ConstraintLayout = binding.imageLeft as ConstraintLayout
            UiUtils.showSearch(2131559170, searchContainer, fragment.activity)
        }
    }
}
