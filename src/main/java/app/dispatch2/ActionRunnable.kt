// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.widget.HorizontalScrollView
import app.dispatch4.TaskRunnable
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsBinding
import app.ui.binding2.GoalFormBinding
import com.google.android.exoplayer2.util.Assertions
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.material.chip.Chip
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.RoutingIntentHandler
import com.google.firebase.components.OptionalProvider
import app.core3.SdkComponent
import coreutils.CoreUtils
import events.EventItem
import events.EventSink
import failures.FailureMessage
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.inject.Provider
import java.util.ArrayList
import java.util.Arrays
import kotlin.jvm.internal.Ref
import logging.Logger
import modulelogs.ModuleMessage
import card.CardHandlerProvider
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.android.exoplayer2.PlaylistTimeline
import settings.SettingsStore
import app.executor.SdkTask
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * A single Runnable that picks its action by kind: 0 through 11 each have their own branch, and
 * every other value goes to the player-update branch. target and argument are cast to the types
 * that branch expects, so a mismatched pair fails with ClassCastException only when run()
 * executes, not at construction.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val l = target as VideoRendererEventListener.EventDispatcher
                val componentListener = l.listener
                // The dispatcher's listener must be set, because the non-null assertion throws
                // otherwise. The codec exception is handed to it on whichever thread runs this
                // Runnable.
                componentListener!!.onVideoCodecError(argument as Exception)
            }
            1 -> {
                val optionalProvider = target as OptionalProvider<Any?>
                val provider = argument as Provider<Any?>
                // A provider can receive a delegate only once: it must still hold the empty
                // placeholder. A second call throws IllegalStateException before any state
                // changes.
                if (optionalProvider.delegate !== OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is read and cleared, and the delegate is set, under the provider's
                // own lock, so readers never see a half-updated pair. The captured handler is
                // invoked after the lock is released, so its work does not run while the lock is
                // held.
                val handler = synchronized(optionalProvider) {
                    val current = optionalProvider.handler
                    optionalProvider.handler = null
                    optionalProvider.delegate = provider
                    current
                }
                handler.handle(provider)
            }
            // Writes false under the key given as the argument.
            2 -> (target as SettingsStore).put(argument as String, false)
            3 -> (target as EventSink).accept(argument as EventItem)
            4 -> {
                val activity = target as SuggestedActivityDetailsActivity
                val chip = argument as Chip
                try {
                    // Scrolls the chip strip so the chip's right edge lines up with the screen's
                    // right edge. For example, a 1080 px screen, a chip whose global right is 1200
                    // and a drawing-rect left of 0 give 1200 - (1080 - 0) = 120 px to scroll
                    // right. A negative result scrolls left.
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val rect = Rect()
                    chip.getGlobalVisibleRect(rect)
                    val localVisibleRect = Rect()
                    chip.getDrawingRect(localVisibleRect)
                    val chipRight = rect.right
                    val layoutLeftLocation = screenWidth - localVisibleRect.left
                    val scrollToValue = chipRight - layoutLeftLocation
                    // If the binding is null or its scroll view is null, nothing scrolls. Any
                    // exception from measuring or scrolling is logged under the activity's tag and
                    // not propagated.
                    val binding: SuggestedActivityDetailsBinding? = activity.binding
                    (binding?.chipScrollView as HorizontalScrollView?)?.smoothScrollBy(scrollToValue, 0)
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                }
            }
            5 -> {
                val job = target as SdkTask
                val onComplete = argument as JobCompletionCallback
                // The task runs synchronously on the current thread before the completion callback
                // is called. If the runnable throws, onComplete is not invoked.
                job.runnable.run()
                onComplete.invoke(job)
            }
            6 -> {
                val v3DashboardFragment = target as V3DashboardFragment
                val routingIntentHandler = argument as RoutingIntentHandler
                try {
                    // The routing runnable is posted to the main looper with a 300 ms delay, so it
                    // runs later on the UI thread whichever thread runs this one. Only failures
                    // while posting are caught here.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(TaskRunnable(4, routingIntentHandler, v3DashboardFragment), 300)
                } catch (e: Exception) {
                    LogHelper.e(v3DashboardFragment.logTag, e)
                }
            }
            7 -> {
                val manager = target as AccessTokenManager
                val refreshCallback = argument as AccessToken.AccessTokenRefreshCallback
                manager.refreshCurrentAccessToken(refreshCallback)
            }
            8 -> {
                val binding = target as GoalFormBinding
                val ref = argument as Ref.ObjectRef<*>
                // Reads the third element (index 2) of the list the ref holds when this runs. That
                // list must then contain at least three items, and that element must be a
                // CharSequence.
                val month = (ref.element as ArrayList<*>)[2] as CharSequence
                binding.thirdValueView.setText(month)
            }
            9 -> {
                val sdk = target as SdkComponent
                val context = argument as Context
                val sdkInstance = sdk.sdkInstance
                try {
                    // The card handler is started only when both the SDK and this module are
                    // enabled for this instance and context. Otherwise a log entry is written. Any
                    // throwable from the checks or from the handler is logged rather than thrown.
                    if (CoreUtils.isSdkEnabled(sdkInstance, context) && CoreUtils.isModuleEnabled(sdkInstance, context)) {
                        // A null cardHandler makes this call a no-op.
                        CardHandlerProvider.cardHandler?.onModuleStart()
                    } else {
                        Logger.log(sdkInstance.logger, 0, null, null, ModuleMessage(sdk, 2), 7)
                    }
                } catch (e: Throwable) {
                    Logger.log(sdkInstance.logger, 1, e, null, FailureMessage(sdk, 22), 4)
                }
            }
            10 -> {
                val cacheManager = target as DeviceCacheManager
                val context = argument as Context?
                if (cacheManager.sharedPref == null && context != null) {
                    cacheManager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            11 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            else -> {
                // Applies a playback-info update from the player's internal thread to
                // ExoPlayerImpl state.
                val playerEventListener = target as ExoPlayerImpl
                val event = argument as ExoPlayerImplInternal.PlaybackInfoUpdate

                var positionDiscontinuity = true
                // Pending acknowledgements are counted down. For example, with 2 pending and an
                // update carrying 1, one remains: the update only records its discontinuity and
                // play-when-ready reason, and playbackInfo stays unchanged until the count reaches
                // 0.
                playerEventListener.pendingOperationAcks -= event.operationAcks
                val remainingAcks = playerEventListener.pendingOperationAcks
                if (event.positionDiscontinuity) {
                    // A discontinuity flagged by an intermediate update is remembered. It is
                    // therefore not lost when a later update without one completes the
                    // acknowledgements.
                    playerEventListener.pendingDiscontinuityReason = event.discontinuityReason
                    playerEventListener.pendingDiscontinuity = true
                }
                if (event.hasPlayWhenReadyChangeReason) {
                    playerEventListener.pendingPlayWhenReadyChangeReason = event.playWhenReadyChangeReason
                }
                // The update is applied only once all pending operations are acknowledged.
                if (remainingAcks == 0) {
                    val newTimeline = event.playbackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking position is
                    // reset to window index -1 and position 0.
                    if (!playerEventListener.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playerEventListener.maskingWindowIndex = -1
                        playerEventListener.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // Each child timeline of the playlist is copied into the media source
                        // holder snapshot at the same index. checkState fails if the two counts
                        // differ.
                        val timelines = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
                        Assertions.checkState(timelines.size == playerEventListener.mediaSourceHolderSnapshots.size)
                        for (i2 in 0 until timelines.size) {
                            playerEventListener.mediaSourceHolderSnapshots[i2].timeline = timelines[i2]
                        }
                    }
                    val discontinuityPositionUs: Long
                    if (playerEventListener.pendingDiscontinuity) {
                        // The same period with a start position equal to the current position
                        // means no actual jump, so the discontinuity is dropped.
                        if (event.playbackInfo.periodId == playerEventListener.playbackInfo.periodId &&
                            event.playbackInfo.discontinuityStartPositionUs == playerEventListener.playbackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!newTimeline.isEmpty() && !event.playbackInfo.periodId.isAd()) {
                                val info = event.playbackInfo
                                val period = playerEventListener.period
                                newTimeline.getPeriodByUid(info.periodId.periodUid, period)
                                // For non-ad periods, the period-relative start is shifted by the
                                // period's offset within its window. For example, a start of
                                // 5,000,000 µs in a period beginning 2,000,000 µs into the window
                                // gives 7,000,000 µs.
                                discontinuityPositionUs = info.discontinuityStartPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = event.playbackInfo.discontinuityStartPositionUs
                            }
                        } else {
                            // This is the same constant passed in the branch below whenever no
                            // discontinuity is reported.
                            discontinuityPositionUs = -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuity = false
                        discontinuityPositionUs = -9223372036854775807L
                    }
                    // The pending flag is cleared before notifying, so the next batch of updates
                    // starts without it.
                    playerEventListener.pendingDiscontinuity = false
                    playerEventListener.updatePlaybackInfo(
                        event.playbackInfo, 1, playerEventListener.pendingPlayWhenReadyChangeReason, positionDiscontinuity,
                        playerEventListener.pendingDiscontinuityReason, discontinuityPositionUs, -1, false
                    )
                }
            }
        }
    }
}
