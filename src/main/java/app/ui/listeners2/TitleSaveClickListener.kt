package app.ui.listeners2

import actions.ActionDispatcher
import android.view.View
import app.ui.binding2.DualButtonBinding
import callbacks.CallbackDispatcher
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

/**
 * Handles the save click of the title edit. When editing is off, the screen is left
 * (back to goals when that is the source); otherwise the edited title is stored and
 * the result is saved through the goals view model.
 */
class TitleSaveClickListener(
    val flagRef: Ref.BooleanRef,
    val result: ScreenResult1Model,
    val binding: DualButtonBinding,
    val fragment: Result1Controller,
    val key: String,
) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            // The flag selects between saving the edited title and leaving the screen without
            // saving.
            if (flagRef.element) {
                result.title = binding.titleText.text.toString()
                val act = fragment.act
                // An existing goal log is removed, while a missing one is added; both paths show
                // progress first and rely on the observer to react when the view model reports
                // back.
                if (act.goalLogAdded) {
                    act.showProgress(true)
                    val viewModel = fragment.goalsViewModel.value
                    // The observer is tied to the view lifecycle, so it stops receiving updates
                    // once the fragment's view is destroyed.
                    viewModel.dayCount.observe(fragment.viewLifecycleOwner, Result1Controller.Result1ControllerObserver(CallbackDispatcher(fragment, 12)))
                    viewModel.removeGoalLog(result, key)
                } else {
                    act.showProgress(true)
                    val viewModel2 = fragment.goalsViewModel.value
                    viewModel2.selectedDayIndex.observe(fragment.viewLifecycleOwner, Result1Controller.Result1ControllerObserver(ActionDispatcher(fragment, 9)))
                    viewModel2.addGoalLog(result, key)
                }
            } else if ((fragment.activity as TemplateActivity).intent.hasExtra("source")
                && fragment.act.intent.getStringExtra("source") == "goals"
            ) {
                val templateActivity = fragment.activity as TemplateActivity
                templateActivity.finishToGoals()
            } else {
                fragment.act.showNextScreen()
            }
        } catch (e: Exception) {
            LogHelper.e(fragment.TAG, "exception", e)
        }
    }
}
