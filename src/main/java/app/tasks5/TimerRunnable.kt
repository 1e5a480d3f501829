/*
 * Runs one of three jobs, fixed by the constructor that built it: put a protobuf message into a
 * campaign cache, read the default user-state value into a reference for a waiting thread, or
 * refresh a timer label and re-post itself every second. kind records the constructor, and run()
 * casts targets and payload back to the types that constructor took.
 */
package app.tasks5

import android.os.Handler
import app.adapters.JoinHelper
import app.config.UserState
import app.config.UserStateKeys
import app.config.UserStateRequest
import app.recommended.audio.RecommendedActivityDetailFragment
import com.google.protobuf.GeneratedMessageLite
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class TimerRunnable : Runnable {

    constructor(targets: CampaignCacheAccessor, payload: GeneratedMessageLite<*, *>) {
        this.kind = 0
        this.targets = targets
        this.payload = payload
    }

    constructor(targets: UserStateRequest, payload: AtomicReference<Any?>) {
        this.kind = 1
        this.payload = payload
        this.targets = targets
    }

    constructor(payload: RecommendedActivityDetailFragment, targets: Handler) {
        this.kind = 2
        this.payload = payload
        this.targets = targets
    }

    override fun run() {
        when {
            kind == 0 -> {
                (targets as CampaignCacheAccessor).cache.put(payload as GeneratedMessageLite<*, *>)
            }
            kind == 1 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = payload as AtomicReference<Any?>
                // notify() needs the reference's monitor. The finally wakes the waiter even when
                // the read throws, leaving the reference as it was.
                synchronized(reference) {
                    try {
                        val userState = (targets as UserStateRequest).state as UserState
                        reference.set(userState.store.read(userState.session().id(), UserStateKeys.DEFAULT_KEY))
                    } finally {
                        // Wakes the thread waiting on the reference for the result
                        (reference as java.lang.Object).notify()
                    }
                }
            }
            else -> {
                val timer = payload as RecommendedActivityDetailFragment
                // Play time is in milliseconds: 125000 gives 125 seconds, so hour is 125 % 3600 /
                // 60 = 2 and minute is 125 % 60 = 5, shown as 02:05.
                val hour = (timer.progressAnimator.currentPlayTime / 1000 % 3600 / 60).toInt()
                val minute = (timer.progressAnimator.currentPlayTime / 1000 % 60).toInt()
                val hourTotal = (timer.progressAnimator.duration / 1000 % 3600 / 60).toInt()
                val minuteTotal = (timer.progressAnimator.duration / 1000 % 60).toInt()
                val passedTime = "%02d:%02d".format(Locale.getDefault(), hour, minute)
                val totalTime = "%02d:%02d".format(Locale.getDefault(), hourTotal, minuteTotal)
                // The label and elapsedSeconds change only while the timer is running and visible,
                // but the re-post below happens in every case.
                if (timer.isTimerRunning && timer.isTimerVisible) {
                    timer.binding?.let { JoinHelper.setJoinedText(passedTime, '/', totalTime, it.timerText) }
                    timer.elapsedSeconds = ((timer.progressAnimator.currentPlayTime / 1000) % 60).toInt()
                }
                // Refreshes the label again in one second
                (targets as Handler).postDelayed(this, 1000L)
            }
        }
    }

    val kind: Int
    val targets: Any
    val payload: Any

}
