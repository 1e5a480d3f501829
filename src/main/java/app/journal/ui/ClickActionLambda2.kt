/*
 * Runs one of many unrelated UI actions chosen by kind, and each action casts the single captured
 * target to the type it needs. Kinds 0, 1, 4, 8, 11, 12 and 13 just invoke the target as a
 * no-argument function, and kind 10 invokes it with an event name; the other kinds work on a
 * fragment, activity, view model, navigation controller, sheet or overlay. Only kinds 3 and 6
 * return a value of their own, and every other kind ends by returning Unit. Any kind without its
 * own branch, negative values and values above 16 included, falls through to the coachmark step
 * advance, so a wrong kind paired with a wrong target fails with a cast exception.
 */
package app.journal.ui

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.callbacks2.ClickDispatcher4
import app.callbacks2.LambdaDispatcher
import assessments.viewmodel.ExptInitialAssessmentViewModel
import app.dashboard.cards.CaseDispatchFunction
import app.controls.SheetController
import app.coachmark.CoachmarkOverlay as GuideController
import app.library.LibraryFragment
import app.deactivation.PreDeactivationBottomSheet
import profile.revamp.navigation.ProfileRevampRoutes
import app.provider.ProviderDetailsBlock
import app.provider.ProviderDetailsViewModel
import app.session.SessionUtils
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity.StatusCallback
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.bririRia.data.N8BDataModel
import com.dorrino.b2b.components.bririRia.fragments.N14CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.logError

/**
 * Zero-argument action; [kind] selects the action and each action captures a single [target].
 */
public class ClickActionLambda2(val target: Any?, val kind: Int) : () -> Any? {
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(): Any? {
    when (this.kind) {
      ID_0 -> {
        (this.target as () -> Any?).invoke()
      }

      ID_1 -> {
        (this.target as () -> Any?).invoke()
      }

      // Launches the provider-details block on viewModelScope with Dispatchers.Default, so it runs
      // off the main thread and is cancelled when the view model is cleared.
      0x02 -> {
        val viewModel = this.target as ProviderDetailsViewModel
        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default, block = ProviderDetailsBlock(viewModel, null))
      }

      0x03 -> {
        val activity = this.target as SuggestedActivityDetailsActivity
        var result: Any? = null
        // Only an attached scroll view is measured; a missing binding or a detached view leaves
        // result null.
        val scrollView: View? = activity.binding?.scrollView?.takeIf { it.isAttachedToWindow }
        if (scrollView != null) {
          // The scroll view's bounds in the window; a view not measured yet has none.
          val location = IntArray(2)
          scrollView.getLocationInWindow(location)
          if (scrollView.width > 0 && scrollView.height > 0) {
            // Example: window position (0, 100) with size 400x600 gives Rect(16, 76, 384, 724),
            // which is 16 in from each side and 24 past the top and the bottom.
            val left = location[0].toFloat()
            val top = location[1].toFloat()
            // Bounds of the scroll view, narrowed horizontally and extended vertically.
            result = androidx.compose.ui.geometry.Rect(
              left - -16.0f, top - 24.0f, left + scrollView.width + -16.0f, top + scrollView.height + 24.0f
            )
          }
        }
        // Returns the Rect in place of Unit, or null when the view is absent, detached or has zero
        // width or height.
        return result
      }

      ID_4 -> {
        (this.target as () -> Any?).invoke()
      }

      ID_5 -> {
        val fragment = this.target as LibraryFragment
        // Opens the recent-activity screen through the fragment's recentActivityLauncher, then
        // logs the view-all event with source homescreen.
        val intent = Intent(fragment.requireContext(), NotV4RecentActivity::class.java)
        fragment.recentActivityLauncher.launch(intent)
        fireAnalytics(LIB_RECENT_VIEW_ALL, bundleOf("source" to "homescreen"))
      }

      0x06 -> {
        // Runs nothing and returns a new FeatureCallback bound to the fragment.
        return (this.target as N14CScreenFragment).FeatureCallback()
      }

      0x07 -> {
        val fragment = this.target as N8BScreenFragment
        // With null arguments the option becomes empty and the step becomes -1; a bundle that is
        // present but lacks position yields 0 from getInt instead.
        fragment.selectedOption = fragment.arguments?.getString("screenId") ?: ""
        fragment.currentStep = fragment.arguments?.getInt("position") ?: -1
        logError(fragment.logTag, block = DispatchingFunction0(fragment, 17))
        // Screen data is restored only once the fragment reports isReady; otherwise only the
        // option, the step and the logged block take effect.
        if (fragment.isReady) {
          fragment.presenter?.updatePosition(fragment.currentStep)
          val data = fragment.getViewModel()
              .getScreenData(fragment.arguments?.getString("slug"), fragment.selectedOption)
          // Saved state is keyed by the option, so option abc reads n8b_data_abc; a missing entry,
          // or one that is not an N8BDataModel, leaves the slider untouched.
          val saved = data?.get("n8b_data_${fragment.selectedOption}") as? N8BDataModel
          if (saved != null) {
            fragment.sliderProgress = saved.key
            fragment.currentValue = saved.value
            fragment.binding?.progress?.progress = 0
            fragment.binding?.title?.text = ""
            fragment.binding?.progress?.progress = fragment.sliderProgress
          }
        }
      }

      0x08 -> {
        (this.target as () -> Any?).invoke()
      }

      0x09 -> {
        val navController = this.target as androidx.navigation.NavHostController
        // Pops back to the account-and-security route without removing it (inclusive is false), so
        // that route becomes the top destination.
        navController.popBackStack(ProfileRevampRoutes.AccountAndSecurityScreen, false)
      }

      // Passes the click event's NAME to a one-argument function target.
      ID_10 -> {
        (this.target as (Any?) -> Any?).invoke(ProfileAccountAndSecurityClickEvent.NAME)
      }

      ID_11 -> {
        (this.target as () -> Any?).invoke()
      }

      ID_12 -> {
        (this.target as () -> Any?).invoke()
      }

      ID_13 -> {
        (this.target as () -> Any?).invoke()
      }

      0x0e -> {
        val activity = this.target as ExptInitialAssessmentActivity
        logError(activity.logTag, "Error in setting custom status bar") { InsetsUtils.setStatusBarColor(R.color.status_color, activity, true) }
        // ViewModelProvider scoped to the activity returns the same view model across
        // configuration changes; the observers are registered before the instance is stored on the
        // activity and before the button and back handlers are attached.
        val viewModel = ViewModelProvider(activity)[ExptInitialAssessmentViewModel::class.java]
        val sessionId = SessionUtils.getSessionId()
        logError(viewModel.logTag, block = ActionDispatcher2(viewModel, 27))
        // Both observers use the activity as lifecycle owner, so updates arrive only while it is
        // at least started and stop when it is destroyed.
        viewModel.questionMapLiveData.observe(activity, StatusCallback { CaseDispatchFunction(7, activity, viewModel).invoke(it) })
        viewModel.isLoadingLiveData.observe(activity, StatusCallback<Boolean> { LambdaDispatcher(activity, 16).invoke(it) })
        activity.viewModel = viewModel
        activity.binding?.buttonView?.setOnClickListener(ClickDispatcher4(activity, 28))
        activity.onBackPressedDispatcher.addCallback(activity, activity.BackPressCallback())
      }

      0x0F -> {
        (this.target as SheetController).setShowing(false)
      }

      0x00000010 -> {
        val popup = this.target as PreDeactivationBottomSheet
        // Runs the sheet's resultHandler if one is set; a null handler makes this kind a no-op.
        popup.resultHandler?.invoke()
      }

      else -> {
        val controller = this.target as GuideController
        val config = controller.config
        // onNextClick receives the index before it advances. With three steps (lastIndex 2), index
        // 1 moves to 2 and scrolls, while index 2 dismisses. With no steps lastIndex is -1, so the
        // overlay dismisses at once.
        config.onNextClick.invoke(controller.currentStepIndex)
        if (controller.currentStepIndex < config.steps.lastIndex) {
          controller.currentStepIndex++
          controller.scrollToTarget()
        } else {
          controller.dismiss()
        }
      }
    }
    return Unit
  }

  private companion object {
    private const val ID_0: Int = 0x00

    private const val ID_1: Int = 0x01

    private const val ID_4: Int = 0x04

    private const val ID_5: Int = 0x05

    private const val ID_10: Int = 0x0a

    private const val ID_11: Int = 0x0b

    private const val ID_12: Int = 0x0c

    private const val ID_13: Int = 0x0d

    /**
     * Analytics event name logged by kind 5.
     */
    public const val LIB_RECENT_VIEW_ALL: String = "lib_recent_view_all"
  }
}
