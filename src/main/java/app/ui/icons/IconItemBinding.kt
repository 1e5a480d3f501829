package app.ui.icons

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of one icon row (item_icon): a ConstraintLayout root holding the icon image.
 */
class IconItemBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val iconIv: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        /** Inflated with no parent; the caller adds the root to its container. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IconItemBinding {
            val view = inflater.inflate(R.layout.item_icon, null, false)
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_iv)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.icon_iv)
                )
            return IconItemBinding(view as ConstraintLayout, icon)
        }
    }
}
