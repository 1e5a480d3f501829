package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binding of a screen whose content view reloads what it shows on refresh(); the runnable that
 * refreshes it is posted to the main thread.
 */
class ActionBinding(
    private val rootView: View,
    @JvmField val contentView: Refreshable,
) : ViewBinding {

    /** A view that can reload its content. */
    fun interface Refreshable {
        fun refresh()
    }

    override fun getRoot(): View = rootView
}
