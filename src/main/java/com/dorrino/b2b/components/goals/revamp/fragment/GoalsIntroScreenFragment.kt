/*
 * Runs a two-step goals onboarding intro in AddNewGoalParentActivity and shares the
 * activity-scoped AddNewGoalsViewModel. The primary CTA's current text decides the step. Before
 * the swap, a tap logs a screen2 event and plays playExitAnimation, which fades the content, swaps
 * in second-step texts and sets the CTA to yes_i_understand. After the swap, a tap logs screen1
 * and triggers the activity's back dispatch. handleBackClick repeats this branching, and
 * onViewCreated registers a back callback tied to the view lifecycle. Errors in each step are
 * caught and logged rather than thrown.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import app.analytics.AnalyticsHelper
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding2.GoalsIntroScreenBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.goals.IntroBackPressCallback
import goals.revamp.coroutines.AddNewGoalsViewModel

class GoalsIntroScreenFragment : Fragment() {
    lateinit var binding: GoalsIntroScreenBinding
    val logTag = LogHelper.makeLogTag("GoalsIntroScreenFragment")

    val viewModel: AddNewGoalsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = GoalsIntroScreenBinding.inflate(layoutInflater)
        // Posts a color resource id through postPageIndex each time the view is created, including
        // after the view is recreated.
        viewModel.postPageIndex(R.color.mango_page_goal_onboarding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            with(binding) {
                val primaryButtonText: QuicksandTextView = tvPrimaryCta
                val layout: AppCompatImageView = ivBack

                InsetsUtils.setAndroid15Margin(layout, listOf(InsetType.InsetTop))
                InsetsUtils.setAndroid15Margin(primaryButtonText, listOf(InsetType.InsetBottom))

                // No step flag is kept, so the branch is read from tvPrimaryCta's text. Anything
                // else that changes that text also changes which branch runs.
                primaryButtonText.setOnClickListener {
                    if (binding.tvPrimaryCta.text == getString(R.string.yes_i_understand)) {
                        // The event is logged before the back press. When the host is not
                        // AddNewGoalParentActivity, the safe cast turns the back press into a
                        // no-op, but the event is still sent.
                        AnalyticsHelper.logEvent(
                            "goals_back_cta", Bundle().apply {
                                putBoolean("goal_onboarding_completed", false)
                                putString("source", "goals_onboarding_screen1")
                            }
                        )
                        (requireActivity() as? AddNewGoalParentActivity)?.onBackPressedDispatcher?.onBackPressed()

                    } else {
                        AnalyticsHelper.logEvent(
                            "goals_back_cta", Bundle().apply {
                                putBoolean("goal_onboarding_completed", false)
                                putString("source", "goals_onboarding_screen2")
                            }
                        )
                        playExitAnimation()
                    }
                }

                layout.setOnClickListener {
                    // The back arrow pops nothing itself; it only posts the MICarouselFragment id
                    // to the view model.
                    viewModel.postPageIndex(R.id.MICarouselFragment)
                }

                // The end index 16 is exclusive, so the bold covers characters 5 through 15 of the
                // localized string. A translation shorter than 16 characters makes setSpan throw,
                // and that failure is only logged.
                btnLegendSecure.setStyledText(StyleSpan(Typeface.BOLD), getString(R.string.your_information_is_secure))


                val onBackPressedCallback = IntroBackPressCallback(this@GoalsIntroScreenFragment)

                // Bound to viewLifecycleOwner, so the callback is removed when this view is
                // destroyed. A recreated view adds a fresh callback instead of stacking a second
                // one.
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    onBackPressedCallback
                )

            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }


    // Applies the style to the fixed character range 5..16 of the text
    fun QuicksandTextView.setStyledText(style: StyleSpan, text: String) {
        // For a 30-character string, indices 5 to 15 come out bold. If setSpan throws, the view
        // keeps whatever text it had before.
        try {
            val spannable = SpannableString(text)
            spannable.setSpan(
                style, 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.text = spannable
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Uses the same branching and analytics events as the primary CTA click. Errors such as
     * requireActivity on a detached fragment are caught and logged.
     */
    fun handleBackClick() {
        try {
            if (binding.tvPrimaryCta.text == getString(R.string.yes_i_understand)) {
                AnalyticsHelper.logEvent(
                    "goals_back_cta", Bundle().apply {
                        putBoolean("goal_onboarding_completed", false)
                        putString("source", "goals_onboarding_screen1")
                    }
                )
                (requireActivity() as? AddNewGoalParentActivity)?.onBackPressedDispatcher?.onBackPressed()

            } else {
                AnalyticsHelper.logEvent(
                    "goals_back_cta", Bundle().apply {
                        putBoolean("goal_onboarding_completed", false)
                        putString("source", "goals_onboarding_screen2")
                    }
                )
                playExitAnimation()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * The animation runs in two phases: default_fade_in plays first on dynamicView. Only when it
     * ends are the texts swapped and fade_out started on the same view, so the swap happens
     * between the two animations.
     */
    fun playExitAnimation() {
        try {
            with(binding) {
                // Both animations are loaded fresh on each call, so every run gets its own
                // Animation objects and listener.
                val defaultFade = AnimationUtils.loadAnimation(activity, R.anim.default_fade_in)
                val fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)

                defaultFade.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // Setting tvPrimaryCta to yes_i_understand below is what moves the click
                        // handler and handleBackClick to their back-press branch.
                        tvButtonDict.text = getString(R.string.get_started)

                        btnLegendSecure.setStyledText(
                            StyleSpan(Typeface.BOLD), getString(R.string.your_information_is_secure)
                        )
                        tvButtonGuide.text = getString(R.string.this_is_a_space_where_you_can_talk_openly_without_any_judgement)
                        tvButtonPractice.text = getString(R.string.you_can_click_here_if_you_want_to_go_back_to_the_previous_screen)
                        tvPrimaryCta.text = getString(R.string.yes_i_understand)

                        tvSecondaryNote.visibility = View.GONE
                        dynamicView.startAnimation(fadeAnimation)
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                        // No operation needed for repeat
                    }

                })
                // Nothing in the listener runs until this first animation finishes.
                dynamicView.startAnimation(defaultFade)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

}
