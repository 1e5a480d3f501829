package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of a selectable list row: the row's layout (a RelativeLayout) and its text (a
 * QuicksandTextView); the journal template's option list recolours both when a row is tapped.
 */
class CountryRepositoryImpl(
    @JvmField val rootView: View,
    @JvmField val rowLayout: View,
    @JvmField val rowText: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The info popup's header (CardListBinding.headerBinding): its icon, held in rowLayout. */
    val headerIcon: ImageView get() = rowLayout as ImageView

    /** The info popup's header: the text under its heading, held in rowText. */
    val subHeaderText: TextView get() = rowText as TextView

    companion object {
        /** Binds the info popup's header include (card_list_binding_included3 in card_list). */
        @JvmStatic
        fun bind(view: View): CountryRepositoryImpl {
            var id = R.id.header_icon
            val icon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (icon != null) {
                id = R.id.sub_header_text
                val text = ViewBindings.findChildViewById<TextView>(view, id)
                if (text != null) return CountryRepositoryImpl(view, icon, text)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
