package databinding

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The views of the N32A share card, bound by the screen itself: the card's layout (drawn into the
 * shared image), its top and bottom images and the text over each.
 */
class DeboardingNavigation(
    private val rootView: ScrollView,
    @JvmField val layout: ConstraintLayout,
    @JvmField val bottomImage: AppCompatImageView,
    @JvmField val topImage: AppCompatImageView,
    @JvmField val bottomText: QuicksandTextView,
    @JvmField val topText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
