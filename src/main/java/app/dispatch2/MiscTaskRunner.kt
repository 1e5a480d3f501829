// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import app.config.ConfigSyncHandler
import app.configsync.BlankIdLogSupplier
import app.configsync.RequestDisabledLogSupplier
import app.core3.InstanceRegistry
import com.google.android.exoplayer2.decoder.DecoderCounters
import app.inappviews.ControllerViewEngine
import app.logs.FailureLogSupplier
import app.queue.TaskConsumer
import app.remote.WriteStream
import app.results.Outcome
import app.ui.listeners2.AdvisorFragment
import app.sdklog.Logger2
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import app.text.StringUtils2
import app.viewbinding.CardBinding
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import java.util.ArrayList

/** Runs one of several small tasks, chosen by [taskType], on [target] and [argument]. */
class MiscTaskRunner(val taskType: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (taskType) {
            7 -> {
                val item = argument as Outcome.Item
                (target as TaskConsumer).accept(item)
            }
            6 -> {
                val stream = target as WriteStream
                val data = argument as com.google.protobuf.i_2
                stream.callback.onMessage(data)
            }
            5 -> {
                val advisorSheet = target as AdvisorFragment
                val row = argument as CardBinding
                val scroll = advisorSheet.binding
                if (scroll != null) {
                    val nestedScroll = scroll.scrollView
                    if (nestedScroll != null) {
                        val itemView = row.container as RelativeLayout
                        nestedScroll.requestChildFocus(itemView, itemView)
                    }
                }
            }
            4 -> {
                val bundle = argument as Bundle
                val action = target as String
                CodelessLoggingEventListener.a(bundle, action)
            }
            3 -> {
                val requests = target as ArrayList<*>
                val callback = argument as GraphRequestBatch
                GraphRequest.a(requests, callback)
            }
            2 -> {
                val view = target as View
                val renderer = argument as ControllerViewEngine
                // The hide animation runs only for a view not already GONE (8), so it is not
                // replayed.
                if (view.visibility != 8) {
                    val anim = AnimationUtils.loadAnimation(renderer.viewData.context, 2130771998)
                    // fillAfter is false because visibility becomes GONE at once; the animation
                    // only shows the view leaving.
                    anim.duration = 300L
                    anim.fillAfter = false
                    view.animation = anim
                    view.visibility = 8
                }
            }
            1 -> {
                val handler = target as ConfigSyncHandler
                val context = argument as Context
                val sdkInstance = handler.sdkInstance
                Logger2.log(sdkInstance.logger, 0, null, null, ConfigSyncHandler.SyncStartLogSupplier(handler), 7)
                try {
                    // A blank instance id skips the sync and is only logged.
                    if (StringUtils2.isBlank(sdkInstance.instanceMeta.instanceId)) {
                        Logger2.log(sdkInstance.logger, 0, null, null, BlankIdLogSupplier(handler, 2), 7)
                    } else {
                        val instanceModule = InstanceRegistry.getRepository(sdkInstance, context)
                        handler.syncConfig(context, instanceModule.getSyncData())
                    }
                } catch (e: Throwable) {
                    // A disabled network request is an expected state, logged without the
                    // exception, while other failures log it.
                    if (e is NetworkRequestDisabledException) {
                        Logger2.log(sdkInstance.logger, 1, null, null, RequestDisabledLogSupplier(handler, 1), 6)
                    } else {
                        Logger2.log(sdkInstance.logger, 1, e, null, FailureLogSupplier(handler, 1), 4)
                    }
                }
            }
            0 -> {
                val dispatcher = target as PlayerEventDispatcher
                val player = dispatcher.listener.`this$0`
                player.r.f0(argument as DecoderCounters)
            }
            else -> {
                val tex = target as SphericalGLSurfaceView
                val width = argument as SurfaceTexture
                val oldTexture = tex.surfaceTexture
                val oldSurface = tex.surface
                // The new surface is set up and announced to listeners before the old ones are
                // released, so listeners never hold a released surface.
                val surface2 = Surface(width)
                tex.surfaceTexture = width
                tex.surface = surface2
                for (it in tex.videoSurfaceListeners) {
                    it.onVideoSurfaceCreated(surface2)
                }
                // Either old value may be null on the first call, and null values are skipped.
                oldTexture?.release()
                oldSurface?.release()
            }
        }
    }
}
