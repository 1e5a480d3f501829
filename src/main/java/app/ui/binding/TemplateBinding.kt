package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * One binding for two layouts, told apart by kind (the first five views in layout order):
 * kind 2 is a template's log list screen (back button, recycler, description, title, divider);
 * kind 4 is a tracked goal row of the goals list (icon, action button, subtitle, title, footer).
 * Each view has the names of both layouts; a name only means something for its own kind.
 */
class TemplateBinding(
    private val rootView: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val third: View,
    @JvmField val fourth: View,
    @JvmField val fifth: View,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView

    // kind 2: the log list screen
    val backButton: View get() = first
    val recyclerView: View get() = second
    val descriptionText: View get() = third
    val titleText: View get() = fourth
    val dividerView: View get() = fifth

    // kind 4: a tracked goal row
    val icon: ImageView get() = first as ImageView
    val button: View get() = second
    val subtitle: TextView get() = third as TextView
    val title: TextView get() = fourth as TextView
    val footer: TextView get() = fifth as TextView
}
