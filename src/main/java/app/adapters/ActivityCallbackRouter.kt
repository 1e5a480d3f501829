/*
 * Dispatches callbacks from several unrelated APIs (ExoPlayer listener events, Firebase deferred
 * components, activity results, Facebook login completion, popup menu clicks and a Compose
 * color-space function) to whatever object was passed in as target. Each callback casts target to
 * the type it expects. routeId picks the branch only in the activity-result and menu handlers; the
 * other callbacks ignore it. A router therefore serves only the callbacks that match the target it
 * was built with, and other calls throw ClassCastException. Several routes coordinate with other
 * screens through persisted flags and result extras that those screens set or read.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.dashboard.callbacks.DashboardShortcutFragment
import app.dashboard.callbacks.DialogDismissAnimatorListener
import app.library.viewmodel.SubscriptionPurchasedCoroutine
import com.google.android.exoplayer2.analytics.AnalyticsListener
import app.tasks5.TaskRunnable
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import app.ui.listeners2.SimpleContentFragment
import app.monetization.SubscriptionFragment
import app.ui.listeners2.TutorialFragment
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.GoalsOptionsFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import kotlin.math.pow
import kotlinx.coroutines.launch

// Shared callback object: routeId selects which captured target handles each callback.
class ActivityCallbackRouter(val target: Any, val routeId: Int) : com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    com.google.firebase.inject.Deferred.DeferredHandler<Any?>, ActivityResultCallback<ActivityResult>, LoginClient.OnCompletedListener,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, DoubleFunction
{
    constructor(event: AnalyticsListener.EventTime, target: Any, time: Long) : this(target, 0)

    // Called when the Remote Config interop component becomes available. It registers target,
    // which must be a CrashlyticsRemoteConfigListener, as the rollouts-state subscriber for the
    // "firebase" namespace.
    override fun handle(provider: com.google.firebase.inject.Provider<Any?>) {
        (provider.get() as com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop).registerRolloutsStateSubscriber("firebase", target as com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener)
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    // Inverse power curve with a linear segment below the threshold.
    override fun invoke(value: Double): Double {
        // Throws ClassCastException unless the router was built with a TransferParameters target;
        // routeId is not consulted here.
        val params = target as TransferParameters
        // The threshold d times slope c is the linear segment's output at d, so the comparison is
        // made on the encoded value. Example with gamma 2, a 1, b 0, c 0.5, d 0.1: the cut-off is
        // 0.05. Input 0.25 gives (0.25^0.5 - 0) / 1 = 0.5, while input 0.02 gives 0.02 / 0.5 =
        // 0.04.
        val threshold = params.d
        val slope = params.c
        return if (value >= threshold * slope) (value.pow(1.0 / params.gamma) - params.b) / params.a else value / slope
    }

    // Only the listener's type is checked; nothing is forwarded to it.
    override fun invoke(listener: Any) {
        listener as AnalyticsListener
    }

    // Hands the login result straight to target, which must be a LoginFragment; routeId is
    // ignored.
    override fun onCompleted(result: LoginClient.Result) {
        (target as LoginFragment).onLoginClientCompleted(result)
    }

    // Route 7 serves ItemMenuFragment; every other routeId is assumed to wrap a
    // GoalsOptionsFragment (the s59 answer step).
    override fun onMenuItemClick(item: MenuItem?): Boolean = when (routeId) {
        7 -> {
            val fragment = target as ItemMenuFragment
            // item!! throws on a null item. Any item other than the help action returns false, so
            // the click is reported as unhandled.
            if (item!!.itemId == R.id.item_action_help) {
                (fragment.activity as TemplateActivity).replaceFragment(TutorialFragment())
                true
            } else false
        }

        else -> {
            val fragment = target as GoalsOptionsFragment
            if (item!!.itemId == R.id.item_action_help) {
                // The help action opens SimpleContentFragment only for template id "s59-c", and
                // SubscriptionFragment for any other id.
                if ((fragment.activity as TemplateActivity).getTemplateId() == "s59-c") {
                    (fragment.activity as TemplateActivity).replaceFragment(SimpleContentFragment())
                } else {
                    (fragment.activity as TemplateActivity).replaceFragment(SubscriptionFragment())
                }
                true
            } else false
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Route 2 toggles the subscription badge, banner and background, route 3 reacts to a
        // purchase, route 4 handles a mood result, and any other id is treated as
        // TorleLorActivity.
        when (routeId) {
            2 -> {
                val activity = target as SuggestedActivityDetailsActivity
                // With an active subscription, the badge and banner are hidden and the root gets
                // the neutral colour; otherwise both reappear over a transparent background. The
                // binding is read through ?., so a null binding leaves the screen unchanged.
                if (SubscriptionPersistence.subscriptionEnabled) {
                    activity.binding?.subscriptionBadge?.visibility = View.GONE
                    activity.binding?.subscriptionBanner?.visibility = View.GONE
                    (activity.binding?.rootLayout as ConstraintLayout?)?.setBackgroundColor(
                        ContextCompat.getColor(
                            activity, R.color.neutral_mono_255
                        )
                    )
                } else {
                    activity.binding?.subscriptionBadge?.visibility = View.VISIBLE
                    activity.binding?.subscriptionBanner?.visibility = View.VISIBLE
                    (activity.binding?.rootLayout as ConstraintLayout?)?.setBackgroundColor(
                        ContextCompat.getColor(
                            activity, R.color.transparent_c
                        )
                    )
                }
            }

            3 -> {
                val fragment = target as LibraryParentFragment
                // Only a result whose "purchase_successful" extra is true triggers the refresh;
                // ResultCallbackRouter's MiniMonetizationActivity branch sets that extra. The work
                // runs on Dispatchers.Default inside viewModelScope, so it is cancelled if the
                // view model is cleared.
                if (result.data?.getBooleanExtra("purchase_successful", false) == true) {
                    val viewModel = fragment.libraryViewModel
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                        SubscriptionPurchasedCoroutine(viewModel).run()
                    }
                }
            }

            4 -> {
                val fragment = target as DashboardShortcutFragment
                val extras = result.data?.extras
                if (extras != null) {
                    // -1 is the default when the extra is missing, so it is mapped to null and no
                    // dialog is shown. A real mood value of -1 would be treated the same way.
                    val mood = extras.getInt("mood", -1).takeIf { it != -1 }
                    if (mood != null) {
                        val dialog = UiUtils.getStyledDialog(
                            R.layout.dialog_mood_update,
                            fragment.requireActivity(),
                            R.style.MoodUpdateDialogTheme
                        )
                        val animation: LottieAnimationView? = dialog.findViewById(R.id.animation)
                        val card1: CardView? = dialog.findViewById(R.id.card_1)
                        animation?.setRenderMode(RenderMode.HARDWARE)
                        // card1!! and animation!! throw if the dialog layout lacks those views.
                        // The card colour is the catalog's level colour for this mood.
                        card1!!.setCardBackgroundColor(
                            ContextCompat.getColor(
                                fragment.requireActivity(),
                                fragment.activityCatalog.getLevelColor(mood)
                            )
                        )
                        animation!!.addAnimatorListener(DialogDismissAnimatorListener(dialog, animation))
                        // Not cancelable, so back presses and outside taps don't close it. The
                        // animator listener added above is given both the dialog and the
                        // animation.
                        dialog.setCancelable(false)
                        dialog.show()
                        animation.playAnimation()
                        // Without notification permission, TaskRunnable(fragment, 2) is posted on
                        // the main looper to run 2000 ms later, after the animation has started.
                        if (!fragment.analytics.hasNotificationPermission()) {
                            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(fragment, 2), 2000L)
                        }
                    }
                }
                // Runs whether or not a mood came back, as does the flag below. That flag is set
                // to true the first time a non-subscriber returns here and then stays true.
                fragment.moodTracker?.refresh()
                if (!ApplicationPersistence.instance.getBooleanValue(
                        "free_feature_tracker", false
                    ) && !SubscriptionPersistence.subscriptionEnabled
                ) {
                    ApplicationPersistence.instance.setBooleanValue("free_feature_tracker", true)
                }
            }

            else -> {
                // Everything in this branch sits inside try, so any exception, including one from
                // selectedDay!! below, is logged and the remaining steps up to refreshUi are
                // skipped.
                val activity = target as TorleLorActivity
                try {
                    if (!ApplicationPersistence.instance.getBooleanValue(
                            "free_feature_torlelor", false
                        ) && !SubscriptionPersistence.subscriptionEnabled
                    ) {
                        ApplicationPersistence.instance.setBooleanValue(
                            "free_feature_torlelor", true
                        )
                    }
                    // The course data for this domain is fetched again before any course-type
                    // check.
                    activity.torleLorViewModel.fetchTorleLor(activity.torleLorDomain)
                    if (activity.courseType == "basic") {
                        val data = result.data
                        // The "monetization_open" extra comes from ResultCallbackRouter route 1.
                        // In that case this activity returns RESULT_OK with "tutorial" set and
                        // finishes. refreshUi below still runs, because finish() does not stop
                        // this method.
                        if (data != null && data.getBooleanExtra("monetization_open", false)) {
                            activity.setResult(
                                Activity.RESULT_OK, Intent().putExtra("tutorial", true)
                            )
                            activity.exitPromptEnabled = false
                            activity.finish()
                        } else {
                            // Position 0 counts as the first day without a lookup. Otherwise the
                            // selected day's content_id is searched in the plan of the user's mini
                            // course for this domain. Index 0 gives true, while a missing course
                            // (null) or a day absent from the plan (-1) gives false. Example: a
                            // day at plan index 2 gives dayIndex 2, so isFirstDay is false.
                            var isFirstDay = true
                            if (activity.selectedDay!!.position != 0) {
                                val dayIndex = FirebaseSingleton.user?.miniCourses?.firstOrNull {
                                    it.domain == activity.torleLorDomain
                                }?.plan?.indexOfFirst {
                                    it.content_id == activity.selectedDay!!.content_id
                                }
                                isFirstDay = dayIndex == 0
                            }

                            activity.continueCourse(isFirstDay)
                        }
                    }

                    activity.refreshUi()
                } catch (exception: Exception) {
                    LogHelper.e(activity.logTag, exception)
                }
            }
        }
    }
}
