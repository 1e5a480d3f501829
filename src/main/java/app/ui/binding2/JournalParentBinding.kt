package app.ui.binding2

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the journal entry screen: the sheet of journal templates that slides over the entry
 * and the icon that opens and closes it.
 */
class JournalParentBinding(
    private val rootView: View,
    @JvmField val templateSheet: View,
    @JvmField val templateToggle: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
