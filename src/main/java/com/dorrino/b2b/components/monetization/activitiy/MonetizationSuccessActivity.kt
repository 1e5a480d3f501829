/*
 * Shows a purchase-completed screen: onCreate inflates the layout, applies insets, the status bar
 * colour, texts and green tints, then plays a Lottie animation with one shared listener attached.
 * When that animation ends, the listener fades in the title, description and action button in
 * turn. Each 700 ms fade reports back to the same listener. The field animationStep is the only
 * state carried between these callbacks, so each end event is handled by the stage that was last
 * started. The action button gets its click handler only after the last fade ends.
 */
package com.dorrino.b2b.components.monetization.activitiy

import com.airbnb.lottie.RenderMode
import android.animation.Animator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import listeners.ClickListener
import app.ui.binding2.MonetizationSuccessBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import theme.ThemeHelper
import com.dorrino.b2b.widgets.CustomActivity
import androidx.core.content.ContextCompat

class MonetizationSuccessActivity : CustomActivity() {
    private val logTag: String = LogHelper.makeLogTag(MonetizationSuccessActivity::class.java)
    private var binding: MonetizationSuccessBinding? = null
    /**
     * Stage counter: 0 means the Lottie animation is running, and 1 to 3 mean the title,
     * description or button fade is running. It is only ever advanced, never reset.
     */
    private var animationStep: Int = 0

    // Reveals title, description and button one after another as each fade-in ends
    inner class AnimationChainListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            when (animationStep) {
                0 -> {
                    // The title's fade reports its end to this same listener, which by then sees
                    // step 1.
                    binding?.titleText?.animate()?.alpha(1f)?.setDuration(700)?.apply {
                        setListener(this@AnimationChainListener)
                    }
                    animationStep = 1
                    binding?.animationView?.cancelAnimation()
                }

                1 -> {
                    // Each element is marked VISIBLE only once its own fade has finished, and only
                    // then does the next fade start, so the three never animate at the same time.
                    binding?.titleText?.visibility = View.VISIBLE
                    animationStep = 2
                    binding?.descriptionText?.animate()?.alpha(1f)?.setDuration(700)?.apply {
                        setListener(this@AnimationChainListener)
                    }
                }

                2 -> {
                    binding?.descriptionText?.visibility = View.VISIBLE
                    animationStep = 3
                    binding?.actionButton?.animate()?.alpha(1f)?.setDuration(700)?.apply {
                        setListener(this@AnimationChainListener)
                    }
                }

                3 -> {
                    binding?.actionButton?.visibility = View.VISIBLE
                    // Clicks are wired only at the last step, so the button does nothing until it
                    // has fully faded in.
                    binding?.actionButton?.setOnClickListener(ClickListener(this@MonetizationSuccessActivity, 2))
                }
            }
        }
    }

    /**
     * A single listener instance is shared by the Lottie view and all three fade animators, and it
     * reads and advances animationStep.
     */
    val animationListener = AnimationChainListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and before the layout is inflated, so whatever the
        // helper sets up is in place before any view is created.
        ThemeHelper.setup(this)
        super.onCreate(savedInstanceState)
        binding = MonetizationSuccessBinding.inflate(layoutInflater)
        // binding is non-null from here on, and the !! uses below rely on that. The listener
        // callbacks use safe calls instead.
        setContentView(binding!!.root)

        // Any exception from here on is only logged. If it happens before playAnimation, the chain
        // never starts and the button never gets a click handler.
        try {
            val title = binding!!.titleText
            val description = binding!!.descriptionText
            val animationView = binding!!.animationView
            animationView.setRenderMode(RenderMode.HARDWARE)
            InsetsUtils.setAndroid15Padding(
                binding!!.root,
                listOf(InsetType.InsetBottom)
            )
            InsetsUtils.setStatusBarColor(R.color.b2b_green_800, this, false)
            animationView.setAnimation(R.raw.success_animation)
            binding!!.successImage.setImageResource(R.drawable.ic_check_circle)
            title.text = getString(R.string.purchase_completed_title)
            title.setTextColor(ContextCompat.getColor(this, R.color.b2b_green_800))
            description.text = getString(R.string.purchase_completed_information)
            description.setTextColor(ContextCompat.getColor(this, R.color.b2b_green_900))
            binding!!.actionButton.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.b2b_green_800))

            // The listener must be attached before playAnimation so that the end of the first play
            // reaches step 0.
            animationView.addAnimatorListener(animationListener)
            animationView.playAnimation()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
