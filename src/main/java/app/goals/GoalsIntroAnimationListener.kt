/*
 * When the first animation ends, fills the four background lines and the button label with new
 * text, shows the bottom group and then starts the second animation on the content layout. The
 * repeat and start callbacks do nothing.
 */
package app.goals

import android.view.View
import android.view.animation.Animation
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsIntroScreenFragment
import app.ui.binding2.GoalsIntroScreenBinding

class GoalsIntroAnimationListener(val binding: GoalsIntroScreenBinding, val fragment: GoalsIntroScreenFragment, val animation: Animation) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        binding.firstLineText.text = fragment.getString(R.string.goals_motivational_interiew_bg_1)
        binding.secondLineText.text = fragment.getString(R.string.goals_motivational_interiew_bg_2)
        binding.thirdLineText.text = fragment.getString(R.string.goals_motivational_interiew_bg_3)
        binding.fourthLineText.text = fragment.getString(R.string.goals_motivational_interiew_bg_4)
        binding.ctaButton.text = fragment.getString(R.string.continue_)
        binding.bottomGroup.visibility = View.VISIBLE
        // this.animation is the animation passed to the constructor, not the one that just ended
        // and arrives as the parameter.
        binding.contentLayout.startAnimation(this.animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
