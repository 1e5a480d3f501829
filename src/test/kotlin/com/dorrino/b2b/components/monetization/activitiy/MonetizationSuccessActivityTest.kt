package com.dorrino.b2b.components.monetization.activitiy

import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import app.ui.binding2.MonetizationSuccessBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MonetizationSuccessActivityTest {
    @Test
    fun theChainRevealsTheButtonWhichClosesTheScreen() {
        val activity = Robolectric.buildActivity(MonetizationSuccessActivity::class.java).setup().get()
        val binding = MonetizationSuccessActivity::class.java.getDeclaredField("binding")
            .apply { isAccessible = true }.get(activity) as MonetizationSuccessBinding
        assertEquals("Purchase completed title", binding.titleText.text.toString())
        // Lottie draws no frames here: the end of the success animation is handed to the chain's listener,
        // as the animation view does; the three fades then run on the main looper.
        activity.animationListener.onAnimationEnd(ValueAnimator())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1f, binding.descriptionText.alpha)
        binding.actionButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
