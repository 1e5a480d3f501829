/*
 * Runs one of several screen actions on a click, chosen by caseIndex: opening a popup menu from a
 * header or footer anchor, going back through the back-press dispatcher, notifying an adapter
 * listener, logging an analytics event, dismissing a dialog or building a reset confirmation
 * dialog. Each branch casts target to the type it expects, so the pair given at construction must
 * match or the cast throws ClassCastException. Menu item clicks and dialog buttons are passed on
 * to other dispatcher classes, each built with its own index.
 */
package app.ui.listeners2

import screens.SearchFragment
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.analytics.AnalyticsHelper
import app.assessment.ui.AssessmentGraphFragment
import app.dispatch.ActionDispatcher
import app.dispatch3.CampaignsLambda
import app.goals.adapter.GoalsListingAdapter
import app.journal.thinking.ThinkingScreen
import app.listeners2.ListenerDispatcher
import app.recommended.audio.LearnMoreBottomSheet
import app.ui.binding2.MultiLayoutBinding
import app.ui.binding2.SubtitleCueSource
import app.ui.callbacks2.ActionClickListener
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewOutroFragment
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeActivity
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandTextView
import goals.revamp.coroutines.GoalMotivationalInterviewViewModel
import monetization.DismissDialogListener

// One click listener shared by several screens; caseIndex picks the action run for target.
class ClickDispatcher2(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read, so what happens depends only on target and caseIndex.
     */
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                val fragment = target as MenuFragment
                val headerBinding = fragment.binding
                // When binding is null the click does nothing and no popup is created.
                if (headerBinding != null) {
                    val menuView = (headerBinding.header as SubtitleCueSource).menuButton as ImageView
                    val popupView = androidx.appcompat.widget.PopupMenu(fragment.requireContext(), menuView)
                    popupView.menuInflater.inflate(R.menu.main, popupView.menu)
                    // Selections from R.menu.main go to ListenerDispatcher with index 9 on the
                    // same fragment.
                    popupView.setOnMenuItemClickListener(ListenerDispatcher(fragment, 9))
                    popupView.show()
                }
            }
            1 -> {
                val fragment = target as SearchFragment
                val headerBinding = fragment.binding
                if (headerBinding != null) {
                    val menuView = headerBinding.footer.anchor as ImageView
                    val popupView = androidx.appcompat.widget.PopupMenu(fragment.requireContext(), menuView)
                    popupView.menuInflater.inflate(R.menu.main, popupView.menu)
                    // Same popup as case 0, but anchored on the footer and handled by
                    // ActionDispatcher with index 10.
                    popupView.setOnMenuItemClickListener(ActionDispatcher(fragment, 10))
                    popupView.show()
                }
            }
            2 -> {
                val fragment = target as OnboardingFragment
                // Goes through the dispatcher, so any registered back callbacks run before the
                // default back action.
                fragment.requireHostActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val fragment = target as AdvisorFragment
                // Safe calls skip the back press when the fragment has no activity, unlike case 4.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            4 -> {
                val fragment = target as SleepTimeFragment
                // requireActivity throws IllegalStateException if the fragment is not attached.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            5 -> {
                val adapter = target as GoalsListingAdapter
                // Always passes true to the adapter's listener.
                adapter.listener.onDataChanged(true)
            }
            6 -> {
                val fragment = target as GoalMotivationalInterviewOutroFragment
                val tracker = AnalyticsHelper.LOG_TAG
                val viewModel = (fragment).viewModel
                // The bundle built from the view model becomes the payload of the
                // goals_mi_understood event.
                val payload = (viewModel.value as GoalMotivationalInterviewViewModel)
                    .buildArgsBundle()
                AnalyticsHelper.logEvent("goals_mi_understood", payload)
                val vm = viewModel.value as GoalMotivationalInterviewViewModel
                // postValue delivers on the main thread later, so observers see backEnabled equal
                // to isSaved after this click returns.
                vm.backEnabled.postValue(vm.isSaved)
            }
            7 -> {
                val fragment = target as AssessmentGraphFragment
                val handler = CampaignsLambda(fragment, 12)
                // The work for this case is in CampaignsLambda with index 12, handed to logError
                // as its block under the fragment's log tag.
                logError(fragment.logTag, block = handler)
            }
            8 -> {
                val fragment = target as LearnMoreBottomSheet
                // The safe call skips the dismiss when the sheet has no dialog.
                fragment.dialog?.dismiss()
            }
            9 -> {
                val activity = target as ResetProgrammeActivity
                // With nothing selected, only a toast is shown and no dialog is built.
                if (activity.resetItems.isEmpty()) {
                    Utils.showCustomToast(activity, "Please select at least one programme")
                } else {
                    val dialogBinding = MultiLayoutBinding.inflate(activity.layoutInflater)
                    val cardView = dialogBinding.root as CardView
                    val dialog = UiUtils.getStyledDialog(cardView, activity, R.style.DialogThemeBottomSheetStartEnd)
                    // The !! throws if the dialog has no window; the animation is set here, before
                    // show.
                    dialog.window!!.attributes.windowAnimations = R.style.DialogBottomAnimation
                    (dialogBinding.subtitleText as QuicksandTextView)
                        .text = activity.getString(R.string.dialog_title_reset_programme)
                    (dialogBinding.iconView as QuicksandTextView)
                        .text = activity.getString(R.string.dialog_content_reset_programme)
                    val resetBtn = dialogBinding.footerView as QuicksandTextView
                    // footerView acts as the confirm button and runs ActionClickListener with
                    // index 11, given the dialog and the activity.
                    resetBtn.setOnClickListener(ActionClickListener(11, dialog, activity))
                    val cancelBtn = dialogBinding.titleText as QuicksandTextView
                    // titleText acts as the cancel button and is given DismissDialogListener with
                    // index 2.
                    cancelBtn.setOnClickListener(DismissDialogListener(dialog, 2))
                    // Shown only after both buttons have their listeners.
                    dialog.show()
                }
            }
            else -> {
                // Every index outside 0 to 9, negative ones included, ends up here and needs
                // target to be a ThinkingScreen.
                val fragment = target as ThinkingScreen
                fragment.onAction.invoke()
            }
        }
    }
}
