/*
 * Packs many screen handlers into one no-argument action; kind selects which handler runs. target
 * and payload are cast to the types that kind expects, so a mismatched pairing fails with
 * ClassCastException only when invoked. The handlers cover journal back navigation with analytics,
 * a provider dismiss coroutine, mood selection, library item clicks, resource clicks, leaving the
 * add-family-member flow, a full-screen image dialog, and a fade-and-scale entrance animation.
 */
package app.journal.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates
import app.library.ui.LibraryItemClickAction
import app.tele.providers.TeleEntryPointVariantGViewModel
import app.dashboard.cards.ProviderDismissEffect
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.ui.binding2.HealthQuestionBinding
import app.ui.actions.ActionWrapper
import app.callbacks7.DialogDismissListener
import app.goals.DialogBitmapTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampReflectionDetailsFragment
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.utils.AnimUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tracker.insights.TrackerRevampViewModel

class ScreenActionLambda(private val kind: Int, private val target: Any, private val payload: Any) : () -> Unit {
    /**
     * Fixes kind to 5. The argument order swaps here: navController becomes target and viewModel
     * becomes payload.
     */
    constructor(navController: NavHostController, viewModel: ProfileRevampParentViewModel) : this(5, navController, viewModel)

    override fun invoke() {
        when (kind) {
            0 -> {
                val journalEntryNavController = target as NavHostController
                val journalEntryViewModel = payload as JournalEntryViewModel
                // With no previous back stack entry there is nothing to pop, so the view model's
                // back-click tracking runs instead. Either way, the analytics event below is
                // logged.
                if (journalEntryNavController.previousBackStackEntry == null) {
                    journalEntryViewModel.trackBackClick(null, "screen_back")
                } else {
                    journalEntryNavController.popBackStack()
                }
                val bundle = Bundle()
                // dismissExitPopup must hold a JournalTemplates, or this cast throws before the
                // event is logged.
                bundle.putString("template", (journalEntryViewModel.dismissExitPopup.value as JournalTemplates).template)
                bundle.putString("source", "screen_back")
                // A null entry id is reported as fresh_entry.
                bundle.putString("entry_id", journalEntryViewModel.getEntryId() ?: "fresh_entry")
                AnalyticsHelper.logEvent("journal_entry_back_click", bundle)
            }
            1 -> {
                val scope = target as CoroutineScope
                val viewModel = payload as TeleEntryPointVariantGViewModel
                // ProviderDismissEffect is the coroutine body; invoke returns without waiting for
                // it to finish.
                scope.launch(block = ProviderDismissEffect(viewModel, null))
            }
            2 -> {
                val moodViewModel = target as TrackerRevampViewModel
                val highlightState = payload as MutableState<*>
                // The highlight state must hold a Pair whose first element is a Number. That
                // number is passed as the selected mood, with false as the second argument.
                moodViewModel.onMoodSelected(((highlightState.value as Pair<*, *>).first as Number).toInt(), false)
            }
            3 -> {
                val action = target as LibraryItemClickAction
                @Suppress("UNCHECKED_CAST")
                (payload as MutableState<Boolean>).value = false
                action.invoke()
            }
            4 -> {
                val onResourceItemClick = target as Function1<RaldaNixModel, Unit>
                val model = payload as RaldaNixModel
                onResourceItemClick(model)
            }
            5 -> {
                val profileRevampParentViewModel = payload as ProfileRevampParentViewModel
                val navController = target as NavHostController
                // The add-family-member state is reset before popping, so it is already cleared
                // when the previous destination shows.
                profileRevampParentViewModel.clearAddFamilyMemberState()
                navController.popBackStack()
            }
            6 -> {
                val fragment = target as GoalsRevampReflectionDetailsFragment
                val url = payload as String
                val options = RequestOptions().fitCenter()
                // Shows the image at the payload url in a full-screen dialog without a title bar.
                val dialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setContentView(R.layout.public_image_viewer)
                val glide = Glide.with(fragment.requireContext())
                // fitCenter is set as a default option on this request manager before the bitmap
                // request is built.
                glide.applyDefaultRequestOptions(options)
                val request = glide.asBitmap().load(url)
                // Loading is asynchronous, so the dialog can appear before DialogBitmapTarget
                // receives the bitmap.
                request.into(DialogBitmapTarget(dialog))
                val deleteButton = dialog.findViewById<ImageView>(R.id.delete_btn)
                // If the layout has no delete_btn, findViewById returns null and no click listener
                // is attached.
                if (deleteButton != null) {
                    deleteButton.setOnClickListener(DialogDismissListener(dialog, 3))
                }
                val window = dialog.getWindow()
                if (window != null) {
                    // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                    window.setLayout(-1, -1)
                }
                dialog.show()
            }
            else -> {
                val binding = target as HealthQuestionBinding
                val utils = payload as AnimUtils
                val view = binding.animatedView
                // The view starts transparent at 80% scale, becomes visible, and then animates to
                // full opacity and full scale. utils.onEnd attaches ActionWrapper(binding, 16) to
                // this animator.
                view.setAlpha(0.0f)
                view.setScaleX(0.8f)
                view.setScaleY(0.8f)
                view.setVisibility(View.VISIBLE)
                val animator = view.animate()
                val animator1 = utils.onEnd(animator, ActionWrapper(binding, 16)).alpha(1.0f)
                animator1.scaleX(1.0f)
                animator1.scaleY(1.0f)
                animator1.start()
            }
        }
    }
}
