/*
 * Runs one of five unrelated jobs picked by kind, with inputs read from the untyped first, second
 * and third fields. Kind 0 serves a self-handled in-app request: it fires a trigger event, selects
 * a general campaign, loads its payload and either has the controller display it or returns it
 * through the callback. Kind 1 reacts to a lifecycle event under the trigger module's lock. Kind 2
 * ends a view transition, kind 3 fills an image pager and read-more button, and the last kind
 * feeds a media queue.
 */
package inapp

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.trigger2.StateChangeAction
import app.trigger2.StateChangeLog
import app.trigger2.StateErrorLog
import app.trigger2.TriggerCampaignModule
import databinding.WorryTimeBinding
import events.TriggerEvent
import gallery.CustomActivityFragment
import lifecycle.LifecycleEvent
import lifecycle.SyncRequest
import app.events.CampaignCallback
import app.logs.AuthorityErrorLogAction
import app.logs.LogMessageSupplierC
import app.widget.NativeInAppPayload
import app.core3.InstanceRegistry
import core.model.SdkInstance
import tasks.ClearTaskRunnable
import triggers.ActivityEventCallback
import app.work.AuthorizeLogAction

/**
 * Runnable whose work is chosen by [kind].
 */
class InAppShowTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Puts the context in first and the SDK instance in second with kind 1, matching that branch's
     * casts.
     */
    constructor(sdkInstance: SdkInstance, context: Context?, event: LifecycleEvent?) : this(context, sdkInstance, event, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val context = first as Context
                val sdkInstance = second as SdkInstance
                val callback = third as CampaignCallback
                val handler = InAppHandler(context, sdkInstance)
                try {
                    sdkInstance.logger.log(message = ResetProgrammeItemBinding(handler, 3))
                    if (!ModuleEnabledChecker.isModuleEnabled(sdkInstance, context)) {
                        // With the module off, the callback still gets a result, with no payload
                        // and no campaign.
                        ModuleEnabledChecker.notifySelfHandledResult(sdkInstance, null, null, callback)
                    } else {
                        ModuleEnabledChecker.prepareForShow(sdkInstance, context)
                        val attributes = ModuleEnabledChecker.getEventAttributes(sdkInstance)
                        val event = TriggerEvent("SHOW_SELF_HANDLED_TRIGGERED", attributes)
                        val eventLog = ActivityEventCallback(event)
                        sdkInstance.logger.log(message = eventLog)
                        CampaignCacheAccessor.getTriggerHandler(sdkInstance).onEvent(event)
                        val campaigns = CampaignCacheAccessor.getCache(sdkInstance).generalCampaigns
                        val selectedCampaign = handler.selectCampaign(campaigns)
                        if (selectedCampaign == null) {
                            ModuleEnabledChecker.notifySelfHandledResult(sdkInstance, null, null, callback)
                        } else {
                            sdkInstance.logger.log(message = ClearTaskRunnable(12, handler, selectedCampaign))
                            val payload = handler.fetchPayload(selectedCampaign, null)
                            if (payload == null) {
                                sdkInstance.logger.log(1, message = LogMessageSupplierC(handler, 7))
                                // A failed payload load still answers the callback, naming the
                                // campaign but with no payload.
                                ModuleEnabledChecker.notifySelfHandledResult(sdkInstance, null, selectedCampaign, callback)
                            } else {
                                // Displayable campaigns are shown by the controller, which
                                // receives the callback; others are cast to a native payload and
                                // returned to the caller.
                                if (ModuleEnabledChecker.isDisplayable(selectedCampaign)) {
                                    sdkInstance.logger.log(message = AuthorityErrorLogAction(handler, 8))
                                    CampaignCacheAccessor.getController(sdkInstance).displayCampaign(context, selectedCampaign, payload, callback)
                                } else {
                                    ModuleEnabledChecker.notifySelfHandledResult(sdkInstance, payload as NativeInAppPayload, selectedCampaign, callback)
                                }
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // A thrown error is only logged, so the callback is not answered on this path.
                    sdkInstance.logger.log(1, th, message = AuthorizeLogAction(handler, 6))
                }
            }
            1 -> {
                val sdkInstance = second as SdkInstance
                val event = third as LifecycleEvent
                val context = first as Context
                try {
                    // The enabled check and the initialization share one lock, so two runs of this
                    // branch cannot both find the instance missing and initialize it twice.
                    synchronized(TriggerCampaignModule.lock) {
                        sdkInstance.logger.log(message = StateChangeLog(event))
                        val ordinal = event.ordinal
                        // Ordinal 0 may initialize the module and store a sync request; ordinal 1
                        // checks triggers; other events are only logged.
                        if (ordinal == 0) {
                            sdkInstance.logger.log(message = StateChangeAction)
                            val policy = sdkInstance.config.logPolicy
                            if (policy.isEnabled && TriggerCampaignModule.enabledInstances[sdkInstance] == null) {
                                TriggerCampaignModule.initialize(sdkInstance, context)
                                val repository = InstanceRegistry.getCoreRepository(sdkInstance, context)
                                repository.storeSyncRequest(SyncRequest(policy.syncInterval, -1L, true))
                            }
                        } else if (ordinal == 1) {
                            TriggerCampaignModule.checkTriggers(sdkInstance, context)
                        }
                    }
                } catch (th: Throwable) {
                    sdkInstance.logger.log(1, th, message = StateErrorLog)
                }
            }
            2 -> {
                val controller = first as androidx.fragment.app.f_2
                val animationInfo = third as androidx.fragment.app.f_2.a_2
                // endViewTransition finishes the transition started for this view, letting the
                // container drop it, and only then is a() called on the animation info.
                controller.a.endViewTransition(second as View)
                animationInfo.a()
            }
            3 -> {
                val notify = first as WorryTimeBinding
                val container = second as CustomActivityFragment
                val images = third as ArrayList<Bitmap>
                val text = notify.descriptionText
                val layout = text.getLayout()
                // Everything below needs the text's layout; with no layout yet, the button,
                // counter and pager are all left untouched.
                if (layout != null) {
                    val n = layout.getLineCount()
                    // Read more is shown when the last line is ellipsized, e.g. 4 lines with
                    // ellipsis on line index 3; it is never hidden here.
                    if (n > 0 && layout.getEllipsisCount(n - 1) > 0) {
                        notify.readMoreButton.setVisibility(View.VISIBLE)
                    }
                    // The counter starts at page 0 of images.size, and the page-change listener
                    // gets the same count.
                    container.updatePageCounter(0, images.size)
                    val requireActivity = container.requireActivity()
                    val adapter = CustomActivityFragment.InAppPagerAdapter(requireActivity, images)
                    val viewPager = notify.imagePager
                    viewPager.setAdapter(adapter)
                    viewPager.b(container.PageChangeListener(images.size))
                }
            }
            else -> {
                val queue = first as com.google.android.exoplayer2.q_2
                val periods = (second as com.google.common.collect.f_2.a_2).e()
                // Calls e() on second and passes the result, with third cast to the media source
                // type, to v on the queue's c.
                queue.c.v(periods, third as com.google.android.exoplayer2.source.h_2.b_2)
            }
        }
    }
}
