package listeners

import android.view.View
import inapp.nudge.display.VideoNudgeBuilder

/**
 * Click listener of an in-app video nudge's controls, its role chosen by [kind]: 9 is the play
 * button shown while the video is paused, which resumes it.
 */
class BackClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            9 -> (target as VideoNudgeBuilder).videoView.start()
        }
    }
}
