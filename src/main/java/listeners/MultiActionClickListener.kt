package listeners

import android.view.View
import inapp.nudge.display.VideoNudgeBuilder

/**
 * Click listener of an in-app video nudge's sound buttons, its role chosen by [kind]: 2 mutes the
 * video and swaps the buttons ([muteButton] is shown, [unmuteButton] hidden), the counterpart of
 * the unmute button's listener.
 */
class MultiActionClickListener(
    private val target: Any,
    private val muteButton: Any,
    private val unmuteButton: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val nudge = target as VideoNudgeBuilder
                nudge.videoView.setMute(true)
                nudge.updateVolume2()
                nudge.updateIcons(true, muteButton as View, unmuteButton as View)
            }
        }
    }
}
