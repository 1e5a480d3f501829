package headers

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandButton

/**
 * Binding of the goals list's date header: two arrow buttons either side of the date button.
 * [kind] records which layout built it.
 */
class DateHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val firstButton: AppCompatImageButton,
    @JvmField val secondButton: AppCompatImageButton,
    @JvmField val dateButton: QuicksandButton,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
