package templates

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of a goal row: icon, a more button, title, subtitle and footer texts. [kind] records
 * which layout built it.
 */
class TemplateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val icon: AppCompatImageView,
    @JvmField val button: AppCompatImageButton,
    @JvmField val title: QuicksandTextView,
    @JvmField val subtitle: QuicksandTextView,
    @JvmField val footer: QuicksandTextView,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
