/*
 * Dispatches one of twenty-one UI actions by case number against a target object fixed at
 * construction. Each case casts target to its expected type, then calls a callback, starts a
 * coroutine, styles views, builds a dialog or launches an intent. Cases 7 and 10 return a value:
 * the provider's result and a new GoalsPersistence. Every other case returns Unit. A caseId and
 * target that disagree throw ClassCastException, and any caseId outside 0 to 19 takes the
 * splash-screen branch.
 */
package app.ui.actions

import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.assessment.ui.AssessmentFragment
import app.assessment.ui.AssessmentGraphFragment
import app.assessment.ui.HealthResultCallback
import app.assessment.ui.SymptomResultCallback
import app.banner.BannerDismissAction
import app.callbacks4.DispatchAction
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.GoalsPersistence
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandTextView
import zenlemex.ZenleMexViewModel
import app.deactivation.PreDeactivationBottomSheet
import app.callbacks7.DialogDismissListener
import app.journal.ui.ActionDispatcher
import app.journal.ui.DispatchLambda
import app.journal.ui.MultiActionCallback
import app.journal.ui.NavigationClickAction2
import journalui.ScreenCallbacks
import app.journal.ui.SwitchedAction
import app.library.JournalTemplates
import app.ui.listeners2.SeekBarNumbersAnimator
import app.login.ui.LoginSignupCountryCodeAction
import app.callbacks7.DialogDismissListener as DialogCloseClickListener
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileRevampPasswordCallback
import profile.revamp.navigation.ProfileRevampValueActions
import app.tele.providers.NspDismissClick
import app.tele.providers.TeleEntryPointVariantGViewModel

class FeatureActionRunner(
    val target: Any?,
    val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val callback = target as ActionDispatcher
                // Always passes TODAYS_QUESTION to the dispatcher.
                callback.invoke(JournalTemplates.TODAYS_QUESTION)
                Unit
            }
            1 -> {
                // Cases 1 to 3 only forward to a no-argument callback.
                val callback = target as ScreenCallbacks.ClickAction
                callback.invoke()
                Unit
            }
            2 -> {
                val callback = target as NavigationClickAction2
                callback.invoke()
                Unit
            }
            3 -> {
                val callback = target as MultiActionCallback
                callback.invoke()
                Unit
            }
            4 -> {
                // The nullable cast lets target be null here; in that case nothing runs and Unit
                // is still returned.
                val callback = target as SwitchedAction?
                callback?.invoke()
                Unit
            }
            5 -> {
                val callback = target as BundleUtils
                callback.invoke()
                Unit
            }
            6 -> {
                val vm = target as TeleEntryPointVariantGViewModel
                // The dismiss call runs only when consultationVisible is false. It runs on
                // Dispatchers.Default inside viewModelScope and is cancelled with the view model.
                // A null or non-Boolean value throws at the cast.
                if (!(vm.consultationVisible.value as Boolean)) {
                    vm.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) { vm.NspDismissClick() }
                }
                Unit
            }
            7 -> {
                // Only the first element of the list is used, and it must be a ValueProvider. Its
                // provide result becomes this runner's result. An empty list throws
                // IndexOutOfBoundsException.
                val arr = target as ArrayList<*>
                (arr[0] as app.values.ValueProvider).provide()
            }
            8 -> {
                val action = target as BannerDismissAction
                action.invoke()
                Unit
            }
            9 -> {
                val action = target as DispatchAction
                action.invoke()
                Unit
            }
            10 -> {
                val application = target as MyApplication
                // Returns a new GoalsPersistence built on the "goals_persistence" preferences
                // file, opened in mode 0 (MODE_PRIVATE).
                val sharedPreferences = application.getSharedPreferences("goals_persistence", 0)
                GoalsPersistence(sharedPreferences)
            }
            11 -> {
                val fragment = target as N8AScreenFragment
                val binding = fragment.binding
                if (binding != null) {
                    val toolbar = binding.toolbar as LinearLayoutCompat
                    // questionNumber is used as a view id inside the toolbar, so it must match a
                    // view there. findViewById returns null for an absent id, and setTextColor
                    // then throws.
                    val questionNumberView = toolbar.findViewById<QuicksandTextView>(fragment.questionNumber)
                    questionNumberView.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), 2131100693))
                    // The animator runs from 12 to 20 over 200 ms. SeekBarNumbersAnimator receives
                    // each intermediate value through the update listener.
                    val positionAnimator = ValueAnimator.ofFloat(12.0f, 20.0f)
                    positionAnimator.duration = 200L
                    positionAnimator.addUpdateListener(SeekBarNumbersAnimator(questionNumberView, binding, fragment))
                    positionAnimator.start()
                }
                Unit
            }
            12 -> {
                val callback = target as ProfileCommunityActions
                callback.invoke()
                Unit
            }
            13 -> {
                val onClick = target as ProfileRevampValueActions
                // Passes LINKED_ACCOUNTS as the chosen menu item.
                onClick.invoke(ProfileMainMenuItem.LINKED_ACCOUNTS)
                Unit
            }
            14 -> {
                val callback = target as ProfileRevampPasswordCallback
                // Cases 14 and 15 pass fixed flags to their callbacks: false here and true in case
                // 15.
                callback.invoke(false)
                Unit
            }
            15 -> {
                val callback = target as LoginSignupCountryCodeAction
                callback.invoke(true)
                Unit
            }
            16 -> {
                val playbackActivity = target as ZendeNorPlaybackActivity
                // OR-ing keeps every flag already set on the decor view and adds only the one
                // below.
                val view = playbackActivity.window.decorView
                // 0x2000: dark status bar icons on a light background
                view.systemUiVisibility = view.systemUiVisibility or 0x2000
                Unit
            }
            17 -> {
                val fragment = target as AssessmentFragment
                val progressBinding = fragment.binding
                if (progressBinding != null) {
                    val dialog = UiUtils.getDialog(2131559740, fragment.requireContext())
                    // Neither a touch outside nor the back button can cancel the dialog. It is
                    // kept on the fragment as progressDialog.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    fragment.progressDialog = dialog
                    val renderMode = RenderMode.HARDWARE
                    val lottieView = progressBinding.loggerProvider as LottieAnimationView
                    lottieView.setRenderMode(renderMode)
                    lottieView.setAnimation(2131951674)
                    val context = fragment.requireContext()
                    // Two compositions load from raw resources asynchronously.
                    // HealthResultCallback and SymptomResultCallback, each built with the
                    // fragment, are given the result when it is ready.
                    LottieCompositionFactory.fromRawRes(context, 2131951673)
                        .addListener(HealthResultCallback(fragment))
                    val context1 = fragment.requireContext()
                    LottieCompositionFactory.fromRawRes(context1, 2131951675)
                        .addListener(SymptomResultCallback(fragment))
                    // The animator listener is attached before setUpScreen and before any forced
                    // playback, so the fragment receives events from any playback started below.
                    lottieView.addAnimatorListener(fragment.animationListener)
                    fragment.setUpScreen()
                    val arguments = fragment.arguments
                    // Playback and loadPlan run only when the arguments carry forceLoadPlan set to
                    // true. Missing arguments or a false flag leave the animation idle.
                    if (arguments != null && arguments.getBoolean("forceLoadPlan")) {
                        lottieView.playAnimation()
                        fragment.loadPlan()
                    }
                    // Background follows the colour of the user's current course
                    val backgroundColor = androidx.core.content.ContextCompat.getColor(
                        fragment.requireContext(),
                        app.course.CourseCatalog.getTitleRes(FirebaseSingleton.user?.currentCourseName)
                    )
                    (progressBinding.contentProvider as ConstraintLayout).setBackgroundColor(backgroundColor)
                }
                Unit
            }
            18 -> {
                val fragment = target as AssessmentGraphFragment
                // The dialog fills the screen, because -1 by -1 is MATCH_PARENT in both
                // directions. Both views get a DialogDismissListener bound to the dialog, with 3
                // and 4 as the second argument.
                val dialog = UiUtils.getStyledDialog(2131558848, fragment.requireContext(), 2132083594)
                dialog.findViewById<View>(2131362194)
                    .setOnClickListener(DialogDismissListener(dialog, 3))
                dialog.findViewById<View>(2131362195)
                    .setOnClickListener(DialogCloseClickListener(dialog, 4))
                val window = dialog.window
                window?.setLayout(-1, -1)
                // logError receives the fragment's log tag, a message and a DispatchLambda over
                // the dialog and the fragment. The dialog is shown only after that call returns.
                logError(
                    fragment.logTag,
                    "Error displaying symptoms dialog",
                    DispatchLambda(8, dialog, fragment)
                )
                dialog.show()
                Unit
            }
            19 -> {
                val bottomSheet = target as PreDeactivationBottomSheet
                // navigator is nullable; when it is unset, nothing happens.
                bottomSheet.navigator?.invoke()
                Unit
            }
            else -> {
                // Default branch for any other caseId. It starts an ACTION_VIEW intent for a fixed
                // web address from the splash activity.
                val activity = target as SplashScreenActivity
                activity.startActivity(
                    Intent("android.intent.action.VIEW").apply {
                        data = Uri.parse("https://www.mindcare.example/auth/log-in")
                    }
                )
                Unit
            }
        }
    }
}
