/*
 * Handles user drags on an audio seek bar by seeking the fragment's player, refreshing the
 * elapsed/total time label, crediting listened minutes and logging an analytics event. Its state
 * lives on the AudioFragment: lastLoggedMinutes, lastSeekSeconds, progressSeconds and the
 * completion flags are read and updated on each user change. Changes not made by the user are
 * ignored. Touch start and stop only toggle the fragment's isUserSeeking flag.
 */
package app.recommended.audio

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import app.analytics.AnalyticsHelper
import app.ui.binding2.CircularProgressBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.StatPersistence
import java.util.Locale
import java.util.concurrent.TimeUnit

class AudioSeekBarListener(
  private val fragment: AudioFragment,
  private val binding: CircularProgressBinding
) : SeekBar.OnSeekBarChangeListener {

  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    if (fromUser) {
      fragment.exoPlayer?.let { player ->
        // Seek bar progress is scaled to 10000 steps over the audio duration
        player.seekTo((progress * fragment.audioDuration) / 10000)

        // A position is computed as progress * audioDuration / 10000. For example, progress 2500
        // with a duration of 240000 ms gives 60000 ms, which the label shows as "1:00/4:00", with
        // seconds padded to two digits.
        val minutes = TimeUnit.MILLISECONDS.toMinutes((progress * fragment.audioDuration) / 10000)
        binding.progressText.text =
          "${TimeUnit.MILLISECONDS.toMinutes((progress * fragment.audioDuration) / 10000)}:${
            String.format(
              "%02d",
              TimeUnit.MILLISECONDS.toSeconds((progress * fragment.audioDuration) / 10000) -
                TimeUnit.MINUTES.toSeconds(
                  TimeUnit.MILLISECONDS.toMinutes((progress * fragment.audioDuration) / 10000)
                )
            )
          }/${TimeUnit.MILLISECONDS.toMinutes(fragment.audioDuration)}:${
            String.format(
              "%02d",
              TimeUnit.MILLISECONDS.toSeconds(fragment.audioDuration) -
                TimeUnit.MINUTES.toSeconds(
                  TimeUnit.MILLISECONDS.toMinutes(fragment.audioDuration)
                )
            )
          }"

        val seconds = TimeUnit.MILLISECONDS.toSeconds((progress * fragment.audioDuration) / 10000)
        fragment.progressSeconds =
          TimeUnit.MILLISECONDS.toSeconds((progress * fragment.audioDuration) / 10000).toString()

        // Minutes are credited only when the position passes a whole minute beyond the last logged
        // one, and only the difference is added. Dragging from minute 1 to minute 3 adds 2, while
        // dragging back adds nothing and leaves lastLoggedMinutes unchanged.
        if (minutes > fragment.lastLoggedMinutes) {
          val temp: Long = minutes - fragment.lastLoggedMinutes
          fragment.lastLoggedMinutes = minutes
          StatPersistence.addOrIncrementAudioMinutes(
            fragment.getAudioId(),
            fragment.getRecommendedActivity().title,
            temp,
            FirebaseSingleton.user?.currentCourseName ?: ""
          )
        }

        val bundle = Bundle().apply {
          putString("course", FirebaseSingleton.user?.currentCourseName)
          putString("activity_id", fragment.getRecommendedActivity().goalId)
          putString("activity_name", fragment.getRecommendedActivity().title)
          putString(
            "type",
            fragment.getRecommendedActivity().templateType.lowercase(Locale.ENGLISH)
          )
          putString("source", fragment.getNavArgs().source)
          putBoolean("goal_added", fragment.isGoalAdded)
        }

        // Direction is judged against the seconds of the previous seek. When the second is
        // unchanged, the event is still sent, just without progress_direction.
        if (seconds > fragment.lastSeekSeconds) {
          bundle.putString("progress_direction", "forward")
        } else if (seconds < fragment.lastSeekSeconds) {
          bundle.putString("progress_direction", "backward")
        }
        AnalyticsHelper.logEvent("activity_playtime_move", bundle)
        fragment.lastSeekSeconds = seconds
      }

      // Moving the bar after playback finished clears the completion state. The completion layout
      // is hidden and the play icon restored, and the goal layout is shown again only for a first
      // completion with a goal added. This reset runs even when the player is null, because it
      // sits outside the player block.
      if (fragment.isCompletedBefore && fragment.isPlaybackComplete) {
        fragment.isPlaybackComplete  = false
        binding.completionLayout.visibility = View.GONE
        binding.playPauseButton.setImageResource(R.drawable.ic_play_circle_clt)
      } else if (!fragment.isCompletedBefore && fragment.isPlaybackComplete && fragment.isGoalAdded) {
        fragment.isPlaybackComplete = false
        binding.goalLayout.visibility = View.VISIBLE
        binding.completionLayout.visibility = View.GONE
        binding.playPauseButton.setImageResource(R.drawable.ic_play_circle_clt)
      }
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    fragment.isUserSeeking = true
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    fragment.isUserSeeking = false
  }
}
