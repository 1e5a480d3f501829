/*
 * Counts animation repeats on the fragment and ends playback once repeatCount is reached. At that
 * point the player is rewound and paused, the Lottie view is reset and paused, and the play, next
 * and goal controls are updated. Only the repeat callback does any work; the start, end and cancel
 * callbacks are empty.
 */
package app.recommended.audio

import android.animation.Animator
import android.view.View
import app.goals.ClickHandler
import app.ui.binding2.RecommendedActivityDetailBinding
import com.dorrino.b2b.R

class RepeatingAnimatorListener(
  private val fragment: RecommendedActivityDetailFragment,
  private val repeatCount: Int,
  private val binding: RecommendedActivityDetailBinding
) : Animator.AnimatorListener {
  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationEnd(animation: Animator) {
  }

  override fun onAnimationRepeat(animation: Animator) {
    // The counter is kept on the fragment and goes back to 0 when the limit is hit. With
    // repeatCount 3, the third repeat ends playback; with 0 or less, the first repeat does.
    fragment.repeatCounter += 1
    if (fragment.repeatCounter >= repeatCount) {
      fragment.repeatCounter = 0
      fragment.setPlaybackEnded(true)
      fragment.isRepeatLimitReached = true

      fragment.simpleExoplayer.seekTo(0)
      fragment.simpleExoplayer.playWhenReady = false
      fragment.isPaused = true
      binding.lottieAnimationView.progress = 0.0f
      binding.lottieAnimationView.pauseAnimation()

      binding.playPauseButton.setImageResource(R.drawable.ic_play_circle_course_detail)
      fragment.isPlaybackFinished = true
      // isRepeatLimitReached was set just above, so in practice isNextEnabled alone decides
      // whether the next button appears.
      if (fragment.isNextEnabled && fragment.isRepeatLimitReached) {
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.setOnClickListener(ClickHandler(fragment, 6))
        binding.scrollContainer.transitionToEnd()
      }
      fragment.setSeekEnabled(false)
      if (fragment.isGoalFlow) {
        binding.goalLayout.visibility = View.GONE
        binding.nextButton.visibility = View.VISIBLE
      }
    }
  }

  override fun onAnimationStart(animation: Animator) {
  }
}
