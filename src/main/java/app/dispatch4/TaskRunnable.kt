// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch4

import android.app.job.JobParameters
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.appcheck.internal.DefaultAppCheckToken
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import app.assessment.ui.ObriTraAssessmentFragment
import app.assessment.ui.TimerCancelTouchListener
import app.widget.CachedCampaign
import app.callbacks5.ItemListScreen
import inapp.trigger.CampaignHandler
import app.uimodel.CardType
import app.cleanup.CleanupErrorLog
import app.core3.SdkComponent
import app.coroutines.DispatcherProvider
import app.dashboard.viewmodel.TriggerGoalsAction
import kotlinx.coroutines.channels.ProducerScope
import app.listeners.SplashExitListener
import app.logger.Logger2
import app.querylog.QueryFailLog
import app.settings.SettingsSource
import androidx.core.splashscreen.SplashScreenViewProvider
import app.sync.TaskGate
import app.timers.IndexedTimerTask
import com.google.firebase.appcheck.AppCheckToken
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.database.DataSnapshot
import kotlinx.coroutines.channels.trySendBlocking
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LockableNestedScrollView
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.RoutingIntentHandler
import com.dorrino.b2b.utils.RoutingType
import org.json.JSONException
import org.json.JSONObject
import java.util.Timer
import java.util.concurrent.Callable

/**
 * A single-argument counterpart of MultiTaskRunnable2. switching_field selects which job run
 * performs, and target and argument are cast for that job, so a wrong pairing fails with
 * ClassCastException only at run time. Values above 11, and negatives, reach the else branch.
 */
class TaskRunnable(
    val switching_field: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (switching_field) {
            0 -> {
                // Case 0 runs the callable synchronously on the calling thread. It completes the
                // completer with the result, or with the thrown Exception. Throwables that are not
                // Exceptions are not caught and propagate out of run.
                var callable = target as Callable<*>
                var task =
                    (this.argument as DelegatingScheduledFuture.Completer<Any?>)
                try {
                    task
                        .set(callable.call())
                } catch (e: Exception) {
                    task
                        .setException(e)
                }
            }

            1 -> {
                // Case 1 finishes the splash screen. The activity is taken from the listener's
                // target field, and its status bar is styled only after the splash view has been
                // removed.
                val viewBinder = target as SplashScreenViewProvider
                val svgComponent = argument as SplashExitListener
                val splashImpl = viewBinder
                splashImpl.view.bringToFront()
                val splashScreen = svgComponent.target as SplashScreenActivity
                splashImpl.remove()
                InsetsUtils.setStatusBarColor(
                    2131100873,
                    splashScreen,
                    true
                )
            }

            2 -> {
                (target as ItemListScreen).initializeWith(argument as SettingsSource)
            }

            3 -> {
                // Case 3 deletes every cached campaign whose key is not in keptKeys. For example,
                // stored keys a, b and c with keptKeys [b] delete a and c. An empty list deletes
                // them all.
                var handler = target as CampaignHandler
                var sdkInstance = handler.sdkInstance
                val keptKeys = argument as ArrayList<*>
                try {
                    val storedEntries = handler.repository.loadEntries(handler.module)
                    // Stale campaigns are collected into a separate list and deleted only after
                    // the loop, so deletion never runs while storedEntries is being iterated.
                    val arrayList = ArrayList<CachedCampaign>()
                    for (entry in storedEntries.entries) {
                        val key = entry.key
                        val campaign = entry.value
                        if (!keptKeys.contains(key)) {
                            arrayList.add(campaign)
                        }
                    }
                    // The list of campaigns to delete is logged before any deletion happens.
                    Logger2.log(sdkInstance.logger, 0, null, null, QueryFailLog(16, handler, arrayList), 7)
                    arrayList.iterator().forEach(fun(stale: CachedCampaign) { handler.deleteEntry(stale) })
                } catch (exception: Throwable) {
                    // Deletions made before a failure are not undone. The error is logged and
                    // swallowed.
                    Logger2.log(sdkInstance.logger, 1, exception, null, CleanupErrorLog(handler, 2), 4)
                }
            }

            4 -> {
                // Case 4 applies a pending deep link to the dashboard fragment. With a null
                // routingType it returns without touching the fragment.
                val handler = target as RoutingIntentHandler
                val fragment = argument as V3DashboardFragment
                try {
                    var routeDeepLinkModel =
                        handler.routingType ?: return

                    // The cases number RoutingType's values in declaration order, from 1.
                    when (routeDeepLinkModel.ordinal + 1) {
                        // Mood tracker: setDeepLinkHandled(true) runs even when the card is
                        // absent, but routing is marked completed only when the card exists. The
                        // scroll target is the card view's y, truncated to Int, with 800 passed as
                        // the duration. A null binding or scrollView skips only the scroll, not
                        // the flags.
                        1 -> {
                            try {
                                if ((fragment.viewsByCard
                                        .get(
                                            CardType.MOOD_TRACKER
                                        )) == null
                                ) {
                                } else {
                                    (fragment.binding
                                        ?.scrollView as LockableNestedScrollView?)
                                        ?.smoothScrollTo(0, (fragment.viewsByCard.get(CardType.MOOD_TRACKER)!!.y.toInt()), 800)
                                    handler.setRoutingCompleted(true)
                                }
                                fragment.V3ViewModel.setDeepLinkHandled(true)
                            } catch (e: Exception) {
                                LogHelper.e(fragment.logTag, e)
                            }
                        }

                        // The three provider cards are checked in this order, and each one present
                        // issues its own scroll. When several exist, the last present card is the
                        // final scroll requested. Unlike case 1, the handled flag is set only when
                        // at least one card is found.
                        2 -> {
                            try {
                                if ((fragment.viewsByCard.get(
                                        CardType.MATCHING_PROVIDER
                                    )) != null
                                ) {
                                    val binding3 = fragment.binding
                                    (binding3?.scrollView as LockableNestedScrollView?)?.smoothScrollTo(
                                        0,
                                        (fragment.viewsByCard.get(CardType.MATCHING_PROVIDER)!!.y.toInt()),
                                        800
                                    )
                                    fragment.V3ViewModel.setDeepLinkHandled(true)
                                    handler.setRoutingCompleted(true)
                                }
                                if ((fragment.viewsByCard.get(
                                        CardType.PROVIDER_ENTRY_POINT_EXPERIMENT
                                    )) != null
                                ) {
                                    val binding3 = fragment.binding
                                    (binding3?.scrollView as LockableNestedScrollView?)?.smoothScrollTo(
                                        0,
                                        (fragment.viewsByCard
                                            .get(CardType.PROVIDER_ENTRY_POINT_EXPERIMENT)!!.y.toInt()),
                                        800
                                    )
                                    fragment.V3ViewModel.setDeepLinkHandled(true)
                                    handler.setRoutingCompleted(true)
                                }
                                if ((fragment.viewsByCard.get(
                                        CardType.PROVIDER_ASSIGNED
                                    )) != null
                                ) {
                                    val binding3 = fragment.binding
                                    (binding3?.scrollView as LockableNestedScrollView?)?.smoothScrollTo(
                                        0,
                                        (fragment.viewsByCard
                                            .get(CardType.PROVIDER_ASSIGNED)!!.y.toInt()),
                                        800
                                    )
                                    fragment.V3ViewModel.setDeepLinkHandled(true)
                                    handler.setRoutingCompleted(true)
                                }
                            } catch (e2: Exception) {
                                LogHelper.e(fragment.logTag, e2)
                            }
                        }

                        // Values 3 and 4 both scroll to the journal card, and set both flags only
                        // when that card is present.
                        3, 4 -> {
                            try {
                                if ((fragment.viewsByCard
                                        .get(
                                            CardType.JOURNAL
                                        )) != null
                                ) {
                                    val binding3 = fragment.binding
                                    (binding3?.scrollView as LockableNestedScrollView?)?.smoothScrollTo(
                                        0,
                                        (fragment.viewsByCard
                                            .get(CardType.JOURNAL)!!.y.toInt()),
                                        800
                                    )
                                    fragment.V3ViewModel.setDeepLinkHandled(true)
                                    handler.setRoutingCompleted(true)
                                }
                            } catch (e3: Exception) {
                                LogHelper.e(fragment.logTag, e3)
                            }
                        }

                        5 -> {
                            try {
                                if ((fragment.viewsByCard
                                        .get(
                                            CardType.COMMUNITY_ENTRY_POINT
                                        )) != null
                                ) {
                                    val binding3 = fragment.binding
                                    (binding3?.scrollView as LockableNestedScrollView?)?.smoothScrollTo(
                                        0,
                                        (fragment.viewsByCard
                                            .get(CardType.COMMUNITY_ENTRY_POINT)!!.y.toInt()),
                                        800
                                    )
                                    fragment.V3ViewModel.setDeepLinkHandled(true)
                                    handler.setRoutingCompleted(true)
                                }
                            } catch (e4: Exception) {
                                LogHelper.e(fragment.logTag, e4)
                            }
                        }

                        // Case 6 marks routing completed only after openLibraryRoute returns
                        // normally. It never calls setDeepLinkHandled.
                        6 -> {
                            try {
                                val dashboardViewModel = fragment.dashboardViewModel
                                var libraryRouteModel = handler.libraryRouteModel
                                dashboardViewModel
                                    .openLibraryRoute(libraryRouteModel)
                                handler.setRoutingCompleted(true)
                            } catch (e5: Exception) {
                                LogHelper.e(fragment.logTag, e5)
                            }
                        }

                        // For values 7 and 8, TriggerGoalsAction runs in the view model's scope on
                        // the background dispatcher. Its flag is true only for CUSTOM_GOALS_ROUTE,
                        // and it is read inside the coroutine, not here. Routing is marked
                        // completed as soon as the launch returns, before the action finishes.
                        // Exceptions thrown inside the coroutine do not reach these catch blocks.
                        7, 8 -> {
                            try {
                                val dashboardViewModel2 = fragment.dashboardViewModel
                                dashboardViewModel2.viewModelScope.launch(DispatcherProvider.background) {
                                    TriggerGoalsAction(
                                        dashboardViewModel2,
                                        handler.routingType == RoutingType.CUSTOM_GOALS_ROUTE
                                    ).invoke()
                                }
                                handler.setRoutingCompleted(true)
                            } catch (e6: Exception) {
                                LogHelper.e(fragment.logTag, e6)
                            }
                        }
                    }
                } catch (e7: Exception) {
                    // Failures outside the inner try blocks, such as in reading routingType or its
                    // ordinal, are logged here with the fragment's tag.
                    LogHelper.e(fragment.logTag, e7)
                    return
                }
            }

            5 -> {
                // The install is published on the SDK's executor (its waiting call is private).
                FacebookSdk.publishInstallAsync(target as Context, argument as String)
            }

            6 -> {
                // Case 6 delivers the fetched settings to the callback synchronously on this
                // thread.
                var fetchedAppSettingsCallback = target as FetchedAppSettingsManager.FetchedAppSettingsCallback
                var fetchedAppSettings = argument as FetchedAppSettings
                fetchedAppSettingsCallback.onSuccess(fetchedAppSettings)
            }

            // trySendBlocking blocks the current thread until the channel accepts the snapshot or
            // is closed. Its result is discarded.
            7 -> {
                (target as ProducerScope<DataSnapshot>).trySendBlocking(argument as DataSnapshot)
            }

            8 -> {
                // Case 8 runs the task and releases the permit in finally, so the permit comes
                // back even if run throws. The cast expects a SemaphorePermit; any other Permit
                // type throws inside finally, after the task has already run.
                var runnable = target as Runnable
                var doSomething = argument as TaskGate.Permit
                try {
                    runnable.run()
                } finally {
                    (doSomething as TaskGate.Permit.SemaphorePermit).unlock
                        .release()
                }
            }

            9 -> {
                // Case 9 starts carousel auto-scrolling only while the fragment is added.
                // Otherwise it returns without touching the list.
                val theapistPackagesAssessmentFragment = target as ObriTraAssessmentFragment
                val recyclerView = argument as RecyclerView
                try {
                    if ((theapistPackagesAssessmentFragment).isAdded) {
                        // The list jumps straight to position 5000 and is then nudged 10 pixels
                        // horizontally.
                        recyclerView.scrollToPosition(5000)
                        recyclerView.smoothScrollBy(
                            10,
                            0
                        )
                        // A new Timer fires IndexedTimerTask every 5000 ms after a first delay of
                        // 5000 ms. The touch listener is given the fragment, and a new listener is
                        // added each time this branch runs.
                        theapistPackagesAssessmentFragment.autoScrollTimer = Timer()
                        theapistPackagesAssessmentFragment.autoScrollTimer!!.scheduleAtFixedRate(
                            IndexedTimerTask(
                                theapistPackagesAssessmentFragment,
                                2
                            ), 5000L, 5000L
                        )
                        recyclerView.addOnItemTouchListener(
                            TimerCancelTouchListener(theapistPackagesAssessmentFragment)
                        )
                        return
                    }
                    return
                } catch (e2: Exception) {
                    // A failure while setting up scrolling is logged with the fragment's tag and
                    // not rethrown.
                    LogHelper.e(theapistPackagesAssessmentFragment.logTag, e2)
                    return
                }
            }

            // Case 10 reports the job as finished through JobService.jobFinished. The false
            // argument asks JobScheduler not to reschedule it.
            10 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }

            11 -> {
                // Case 11 persists an App Check token in shared preferences under a token key and
                // a type key, so a reader can tell which format was stored. A DefaultAppCheckToken
                // is stored as JSON with token, receivedAt and expiresIn; any other token stores
                // its raw string.
                val tokenStore = (target as DefaultFirebaseAppCheck).storageHelper
                val token = argument as AppCheckToken
                val isDefaultToken = token is DefaultAppCheckToken
                val preferences = tokenStore.sharedPreferences
                if (isDefaultToken) {
                    val editor = preferences.get().edit()
                    val defaultToken = token as DefaultAppCheckToken
                    // If JSON serialization fails, serialized stays null. SharedPreferences treats
                    // putString with null as removing the token key, while the type key is still
                    // written.
                    var serialized: String? = null
                    try {
                        val json = JSONObject()
                        json.put("token", defaultToken.token)
                        json.put("receivedAt", defaultToken.receivedAtTimestamp)
                        json.put("expiresIn", defaultToken.expiresInMillis)
                        serialized = json.toString()
                    } catch (e: JSONException) {
                        Log.e("w8.b", "Could not serialize token: " + e.message)
                    }
                    // apply commits the edit to memory at once and writes it to disk
                    // asynchronously.
                    editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serialized)
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN").apply()
                } else {
                    preferences.get().edit().putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", token.token)
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN").apply()
                }
            }

            else -> {
                // The else branch starts a data sync for the given context, passing false as the
                // second argument.
                var svgComponent = target as SdkComponent
                var context = argument as Context
                svgComponent.syncManager.syncData(context, false)
            }
        }
    }
}
