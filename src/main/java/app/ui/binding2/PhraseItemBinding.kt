package app.ui.binding2

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of a phrase row in the provider details: an icon and the phrase text. [kind] says
 * which screen built it.
 */
class PhraseItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val icon: AppCompatImageView,
    @JvmField val text: QuicksandTextView,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
