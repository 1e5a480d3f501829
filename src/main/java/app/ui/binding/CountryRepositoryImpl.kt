package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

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
}
