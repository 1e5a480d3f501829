package app.ui.binding2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_store_locale, the profile home: the top bar's button, the greeting
 * (lblMentalScoreValue), the daily check-in card drawn in Compose, and the pager with its tabs.
 * The profile fragment looks the views up itself and hands them in.
 */
class ProfileHomeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val dailyCheckInContainer: ComposeView,
    @JvmField val layoutTopBar: AppCompatImageView,
    @JvmField val lblMentalScoreValue: QuicksandTextView,
    @JvmField val viewPager: View,
    @JvmField val tabLayout: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
