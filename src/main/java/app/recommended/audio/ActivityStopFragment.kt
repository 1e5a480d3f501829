package app.recommended.audio

import android.graphics.Bitmap
import android.os.CountDownTimer
import base.BaseFragment
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel

class ActivityStopFragment : BaseFragment() {
    internal val logTag = "ActivityStopFragment"

    /** The log tag under the name its listeners use. */
    internal val TAG: String get() = logTag

    /** The activity's artwork once ThumbnailLoadCoroutine2 has loaded it. */
    var thumbnailBitmap: Bitmap? = null

    /** Whether the activity's stopwatch is running and how far it has counted. */
    var isRunning = false
    var elapsedSeconds = 0

    /** The user's countdown timer while one is set. */
    var countDownTimer: CountDownTimer? = null
    val isTimerSet: Boolean get() = countDownTimer != null

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /** The activity being done, passed in the fragment's arguments as "model". */
    fun activityItem(): RecommendedActivityModel =
        requireArguments().getSerializable("model") as RecommendedActivityModel
}
