/*
 * Opens the catalog search layout, anchored on the binding's iconView, when the watched view gains
 * focus; losing focus does nothing. iconView must be a ConstraintLayout, or the cast throws.
 */
package app.ui.listeners2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.ProfileScrollBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.UiUtils

class SearchFocusListener(
    val binding: ProfileScrollBinding,
    val owner: ListFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) UiUtils.showSearch(R.layout.search_layout_catalog, binding.iconView as ConstraintLayout, owner.activity)
    }
}
