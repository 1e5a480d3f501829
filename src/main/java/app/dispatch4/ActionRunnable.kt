/*
 * Runs one of five deferred jobs from a single Runnable: the constructor stores three untyped
 * slots and an integer selector, and run() casts those slots to the types that the chosen branch
 * expects. Kinds 0 to 3 hand a task to an executor's delegate, track a user attribute, track an
 * event through the instance's report manager, and show a test in-app draft. Any other kind
 * forwards a downstream format change to a media source listener. If the kind and the slot types
 * do not match, a ClassCastException is thrown when run() executes, not when the object is built.
 */
package app.dispatch4

import android.content.Context
import app.callbacks2.TaskRunner
import app.collections.CollectionUtils
import app.core3.InstanceRegistry
import app.logs.LogMessageSupplier
import app.logs.MigrationLogSupplier
import app.logs.SessionExpiryLogSupplier
import app.logs.TemplateLogSupplier
import com.google.android.exoplayer2.source.MediaLoadData
import app.model.Attribute
import app.sdk.ResultFailure
import app.sdk.ResultSuccess
import core.model.SdkInstance
import app.sdk.attributes.UserAttributeHandler
import app.sdk.events.TrackedEvent
import app.trigger2.Logger2
import app.sdk.tracking.DataTrackingHandler
import app.sdk.utils.CoreUtils
import app.text.StringUtils2
import app.widget.CampaignPayload
import com.google.android.exoplayer2.source.MediaSourceEventListener
import inapp.ActivityUtils
import inapp.InAppManager
import inapp.filecache.InAppFileManager
import inapp.testing.TestInAppHandler

/** Runs one of several deferred actions, selected by [kind]. */
class ActionRunnable(val target: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Runnable
{
    override fun run()
    {
        // kind is a val, so an instance takes the same branch every time it runs; the slots are
        // type-checked only here, by the casts inside each branch.
        when (kind)
        {
            0 ->
            {
                // Kind 0 expects target to be the executor, payload the caller's Runnable and
                // extra the ResultCallback that the wrapper completes.
                val t = target as DelegatingScheduledExecutor
                val p = extra as ResultCallback
                val task = payload as Runnable
                // Same as CallbackRunnable kind 0: TaskRunner kind 1 runs the task and completes p.
                val innerTask = TaskRunner(1, task, p)
                // The wrapper goes straight to t.delegate, so it runs on whatever executor the
                // delegate is, not through t itself.
                t.delegate.execute(innerTask)
            }

            1 ->
            {
                val t = target as DataTrackingHandler
                val context = payload as Context
                val attribute = extra as Attribute
                // A new UserAttributeHandler is built on every run from the handler's SdkInstance;
                // t is used only to supply that instance.
                UserAttributeHandler(t.sdkInstance).trackAttribute(context, attribute)
            }

            2 ->
            {
                val sdkInstance = target as SdkInstance
                val context = payload as Context
                // extra may be null, and the nullable event is passed to trackEvent unchanged.
                val event = extra as TrackedEvent?
                InstanceRegistry.getReportManager(sdkInstance).trackEvent(context, event)
            }

            3 ->
            {
                val context = target as Context
                val sdkInstance = payload as SdkInstance
                // draftId may be null; the blank check below keeps a null or blank id away from
                // any asset deletion or fetch.
                val draftId = extra as String?
                val inAppLogger = TestInAppHandler(sdkInstance, context, draftId)
                // Getting the repository and every later step sit in one try, so any Throwable
                // ends in the error log at the bottom instead of escaping run().
                try
                {
                    val repository = InAppManager.getRepository(sdkInstance, context)
                    Logger2.log(sdkInstance.logger, 0, null, null, MigrationLogSupplier(inAppLogger, 9), 7)
                    // When canShowInApp returns false, the branch ends here with no further log,
                    // fetch or render.
                    if (ActivityUtils.canShowInApp(sdkInstance, context))
                    {
                        // A blank draftId is only logged; no cached assets are deleted and no
                        // fetch is made.
                        if (StringUtils2.isBlank(draftId))
                        {
                            Logger2.log(sdkInstance.logger, 0, null, null, SessionExpiryLogSupplier(inAppLogger, 14), 7)
                        }
                        else
                        {
                            // Stored HTML assets for this single draft id are deleted before the
                            // fetch, so the fetch and render that follow start without them.
                            InAppFileManager(context, sdkInstance).deleteHtmlAssetsForCampaignIds(CollectionUtils.singletonList(draftId))
                            // The test campaign is looked up by draft id together with the device
                            // type of this context.
                            val metaData = repository.fetchTestCampaign(draftId, CoreUtils.getDeviceType(context))
                            // A null result logs a generic failure that includes the draft id and
                            // skips the closing log below.
                            if (metaData == null)
                            {
                                TestInAppHandler.logFailure(
                                    "Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support. Draft-id: " + draftId
                                )
                            }
                            else
                            {
                                // A ResultFailure carries its message in data, which must be a
                                // String; a ResultSuccess carries the CampaignPayload to render. A
                                // result of any other type gets neither action but still reaches
                                // the closing log.
                                if (metaData is ResultFailure)
                                {
                                    val errorMessage = metaData.data as String
                                    TestInAppHandler.logFailure(errorMessage + " Draft-Id: " + draftId)
                                }
                                else if (metaData is ResultSuccess)
                                {
                                    inAppLogger.render(metaData.data as CampaignPayload)
                                }
                                // This log follows both failure and success, but never a null
                                // result.
                                Logger2.log(sdkInstance.logger, 0, null, null, TemplateLogSupplier(inAppLogger, 7), 7)
                            }
                        }
                    }
                } catch (th: Throwable)
                {
                    val supplier = TemplateLogSupplier(inAppLogger, 10)
                    // The caught Throwable is passed to the logger along with the supplier, unlike
                    // the progress logs above, which pass null.
                    Logger2.log(sdkInstance.logger, 1, th, null, supplier, 4)
                }
            }

            else ->
            {
                // Every kind other than 0 to 3, negative values included, lands here. The
                // dispatcher's window index and media period id are forwarded with extra as the
                // load data, and payload must itself be the listener.
                val eventInfo = target as MediaSourceEventListener.EventDispatcher
                val index = eventInfo.windowIndex
                val source = payload
                val loadInfo = extra as MediaLoadData
                (source as MediaSourceEventListener).onDownstreamFormatChanged(index, eventInfo.mediaPeriodId, loadInfo)
            }
        }
    }
}
