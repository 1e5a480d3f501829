/*
 * Handles clicks for two dialogs, with kind deciding how the four untyped arguments are read. Kind
 * 0 checks the feedback text and shows a toast if it is blank. Otherwise it launches
 * SubmitTextFeedbackJob on the IO dispatcher in the ErrorDialogFactory's viewModelScope and
 * dismisses the dialog. Any other kind reads a shared boolean flag. When the flag is set, it turns
 * on loading and asks FirestoreGoalsViewModel to remove the goal log; when it is not, it calls
 * proceed on the hosting CustomActivity. Callers must pass arguments in the order each branch
 * casts them, or a cast throws.
 */
package app.dashboard2

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.listeners2.GoalFragmentPresenter
import app.goals.firestore.FirestoreGoalsViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult7Model
import com.dorrino.b2b.widgets.CustomActivity
import databinding.FeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DialogClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = second as Activity
                val binding = first as FeedbackBinding
                val feedbackInput = binding.etFeedback
                val feedback = third as ErrorDialogFactory
                val dialog = fourth as Dialog
                // Whitespace-only input such as "   " counts as blank and leaves the dialog open.
                if (feedbackInput.text.toString().isBlank()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.blank_feedback_not_allowed),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val feedbackString = feedbackInput.text.toString()
                    feedback.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SubmitTextFeedbackJob(feedback, feedbackString, activity)
                    )
                    // The dialog closes right after the launch without waiting, so it is gone
                    // before the submission finishes.
                    dialog.dismiss()
                }
            }
            else ->{
                // Ref.BooleanRef lets the caller change the flag after building this listener; its
                // value is read at click time.
                val shouldFinish = first as Ref.BooleanRef
                val presenter = second as GoalFragmentPresenter
                val message = third as String
                val model = fourth as ScreenResult7Model
                if(shouldFinish.element) {
                    presenter.act.setLoading(true)
                    (presenter.viewModel.value as FirestoreGoalsViewModel).dayCount.observe(presenter.viewLifecycleOwner, Observer { dayCount ->
                    })
                    (presenter.viewModel.value as FirestoreGoalsViewModel).removeGoalLog(model, message)
                } else
                    (presenter.activity as CustomActivity).proceed()
            }
        }
    }
}
