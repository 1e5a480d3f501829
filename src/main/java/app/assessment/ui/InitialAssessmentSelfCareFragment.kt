/*
 * Plays an assessment processing animation and then shows a success or failure result, based on
 * how many plans the current course suggests. Each time the main Lottie animation ends,
 * animationListener counts the play and reads CourseUtil's current course. With more than one
 * suggested plan it shows success. Otherwise it replays the animation until the fifth play, then
 * shows failure, or ends the activity if a plan reset was already done. updateResultView sets the
 * visibility of the content, fades the overlay out and only then attaches the result buttons'
 * listeners. CourseResetCallback reads and writes playCount, planResetDone, loading, binding views
 * and animationListener from outside.
 */
package app.assessment.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.goals.ClickHandler
import app.ui.listeners2.DispatchClickListenerTwo
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

class InitialAssessmentSelfCareFragment : BaseFragment() {

    /**
     * Read by CourseResetCallback for its error logs.
     */
    val logTag = LogHelper.makeLogTag("ExptInitialAssessmentA3VarBSelfCareFragment")
    private val courseUtil: CourseUtil by lazy { CourseUtil.getInstance() }

    /**
     * Set only in onCreateView, once every required view is found, and cleared in onDestroy. Later
     * callbacks read it through ?. or let and skip their work when it is null.
     */
    var binding: SelfCareResultBinding? = null

    /**
     * Number of finished plays of the main animation since the screen opened or since the last
     * successful reset. animationListener compares it with 5.
     */
    var playCount = 0
    /**
     * Set by CourseResetCallback after a successful reset. Once it is true, reaching five plays
     * without an extra plan ends the activity.
     */
    var planResetDone = false
    /**
     * Cleared by CourseResetCallback when a reset request returns or fails.
     */
    var loading = false

    val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // The play is counted before the checks. Example: with one suggested plan, the first
            // end gives 1 and replays, and the fifth end gives 5 and leads to the failure view or
            // finish.
            playCount++
            val course = courseUtil.getCurrentCourse()
            if (course != null) {
                // More than one suggested plan means success no matter how many plays have passed.
                // One plan or none goes on to the replay logic.
                if (course.planSuggested.size > 1) {
                    updateResultView(true)
                    return
                } else {
                    if (playCount >= 5) {
                        // After a reset, five plays with still no second plan close the activity
                        // instead of showing the failure view again.
                        if (planResetDone) {
                            Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                                .show()
                            requireActivity().finish()
                        } else {
                            updateResultView(false)
                        }
                        return
                    } else {
                        val mainAnimation = binding?.mainAnimation
                        // If the binding is already gone, nothing replays and control falls
                        // through to the error toast and finish below.
                        if (mainAnimation != null) {
                            mainAnimation.playAnimation()
                            return
                        }
                    }
                }
            }
            // Reached when there is no current course, or when the binding was cleared before a
            // replay.
            Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                .show()
            requireActivity().finish()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached, so the fragment attaches the returned view
        // itself.
        val view = inflater.inflate(2131558928, null, false)
        // Binds the required views; the id of the first missing one is reported
        var missingId = 2131362635
        // Each lookup first stores its id in missingId and leaves the run block when the view is
        // null. Getting to the end returns the root from onCreateView, so the code after the block
        // runs only when a view is missing.
        run {
            // Some views are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById(view, 2131362635) as CardView? == null) return@run
            missingId = 2131362636
            val firstLayout = ViewBindings.findChildViewById(view, 2131362636) as ConstraintLayout? ?: return@run
            missingId = 2131362637
            val secondLayout = ViewBindings.findChildViewById(view, 2131362637) as ConstraintLayout? ?: return@run
            missingId = 2131362638
            val card = ViewBindings.findChildViewById(view, 2131362638) as CardView? ?: return@run
            missingId = 2131363615
            if (ViewBindings.findChildViewById(view, 2131363615) as AppCompatImageView? == null) return@run
            missingId = 2131363617
            if (ViewBindings.findChildViewById(view, 2131363617) as AppCompatImageView? == null) return@run
            missingId = 2131363618
            if (ViewBindings.findChildViewById(view, 2131363618) as AppCompatImageView? == null) return@run
            missingId = 2131364028
            val loadingDots = ViewBindings.findChildViewById(view, 2131364028) as LoadingDots? ?: return@run
            missingId = 2131364235
            val firstAnimation = ViewBindings.findChildViewById(view, 2131364235) as LottieAnimationView? ?: return@run
            missingId = 2131364236
            val secondAnimation = ViewBindings.findChildViewById(view, 2131364236) as LottieAnimationView? ?: return@run
            missingId = 2131364775
            val firstButton = ViewBindings.findChildViewById(view, 2131364775) as QuicksandButton? ?: return@run
            missingId = 2131364776
            val secondButton = ViewBindings.findChildViewById(view, 2131364776) as QuicksandButton? ?: return@run
            // The inflated root must itself be a ScrollView, and this cast throws if it is not.
            val root = view as ScrollView
            missingId = 2131365438
            if (ViewBindings.findChildViewById(view, 2131365438) as QuicksandTextView? == null) return@run
            missingId = 2131365439
            val firstText = ViewBindings.findChildViewById(view, 2131365439) as QuicksandTextView? ?: return@run
            missingId = 2131365440
            if (ViewBindings.findChildViewById(view, 2131365440) as QuicksandTextView? == null) return@run
            missingId = 2131365441
            if (ViewBindings.findChildViewById(view, 2131365441) as QuicksandTextView? == null) return@run
            missingId = 2131365442
            if (ViewBindings.findChildViewById(view, 2131365442) as QuicksandTextView? == null) return@run
            missingId = 2131365443
            val secondText = ViewBindings.findChildViewById(view, 2131365443) as QuicksandTextView? ?: return@run
            missingId = 2131365444
            if (ViewBindings.findChildViewById(view, 2131365444) as QuicksandTextView? == null) return@run
            missingId = 2131365445
            if (ViewBindings.findChildViewById(view, 2131365445) as QuicksandTextView? == null) return@run
            missingId = 2131365446
            if (ViewBindings.findChildViewById(view, 2131365446) as QuicksandTextView? == null) return@run
            missingId = 2131365447
            if (ViewBindings.findChildViewById(view, 2131365447) as QuicksandTextView? == null) return@run
            binding = SelfCareResultBinding(
                root, firstLayout, secondLayout, card, loadingDots,
                firstAnimation, secondAnimation, firstButton, secondButton, firstText,
                secondText
            )
            return root
        }
        // Turns the first missing id into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the binding cleared, later animation and fade callbacks skip their view work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the processing animation with animationListener attached, so every end of the
        // animation runs the plan check.
        binding?.let { binding ->
            binding.mainAnimation.setAnimation(R.raw.assessment_processing_v2)
            binding.mainAnimation.addAnimatorListener(animationListener)
            binding.mainAnimation.playAnimation()
            binding.retryCard.setOnClickListener(DispatchClickListenerTwo(this, 6))
        }
    }

    /**
     * Shows the result layout at once, then fades the overlay from 1 to 0 over 250 ms. The result
     * animation, a 250 ms fade-in of the content and the button listener start only when that fade
     * ends, so the button has no listener from this method during the transition.
     */
    private fun updateResultView(success: Boolean) {
        binding?.let { binding ->
            binding.mainAnimation.cancelAnimation()
            binding.mainAnimation.cancelAnimation()

            val continueButton = binding.continueButton
            val backButton = binding.backButton

            val successContent = binding.successContent
            val failureContent = binding.failureContent

            val resultAnimation = binding.resultAnimation

            // Success shows the success content and the continue button, and failure shows the
            // failure content and the back button. The hidden pair is GONE, so it takes no layout
            // space.
            if (success) {
                resultAnimation.setAnimation(R.raw.assessment_result_success)
                successContent.visibility = View.VISIBLE
                continueButton.visibility = View.VISIBLE
                failureContent.visibility = View.GONE
                backButton.visibility = View.GONE
            } else {
                resultAnimation.setAnimation(R.raw.assessment_result_failure)
                successContent.visibility = View.GONE
                continueButton.visibility = View.GONE
                failureContent.visibility = View.VISIBLE
                backButton.visibility = View.VISIBLE
            }

            val fadeOut = ObjectAnimator.ofFloat(binding.overlay, "alpha", 1f, 0f).apply { setDuration(250) }

            fadeOut.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.overlay.visibility = View.GONE
                        binding.contentLayout.visibility = View.VISIBLE
                        // Reads the fragment's current binding instead of the captured one, so
                        // nothing starts if the binding was cleared during the fade.
                        this@InitialAssessmentSelfCareFragment.binding?.let { current ->
                            current.resultAnimation.playAnimation()
                            ObjectAnimator.ofFloat(current.contentLayout, "alpha", 0f, 1f).apply { setDuration(250) }.start()
                            if (success) {
                                current.continueButton.setOnClickListener(
                                    ClickHandler(this@InitialAssessmentSelfCareFragment, 3)
                                )
                            } else {
                                // On failure the back button only closes the activity.
                                current.backButton.setOnClickListener {
                                    requireActivity().finish()
                                }
                            }
                        }
                        // The listeners are removed after the first end, so the animator holds no
                        // reference to this setup code afterwards.
                        fadeOut.removeAllListeners()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            fadeOut.start()
        }
    }
}
