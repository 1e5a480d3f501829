package app.assessment.ui

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The self-care assessment's result screen (InitialAssessmentSelfCareFragment, which binds it
 * itself): the processing overlay with its animation and dots, then the result content with its
 * animation, the success or failure text and the continue or back button; the retry card.
 */
class SelfCareResultBinding(
    private val rootView: ScrollView,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val overlay: ConstraintLayout,
    @JvmField val retryCard: CardView,
    @JvmField val loadingDots: LoadingDots,
    @JvmField val mainAnimation: LottieAnimationView,
    @JvmField val resultAnimation: LottieAnimationView,
    @JvmField val continueButton: QuicksandButton,
    @JvmField val backButton: QuicksandButton,
    @JvmField val successContent: QuicksandTextView,
    @JvmField val failureContent: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    /** The failure state's button, which also carries the retry's progress (ClickHandler kind 5). */
    val actionButton: QuicksandButton get() = backButton
}
