/*
 * Binds the shared list-row layout as a feedback form. onViewCreated builds a non-cancelable
 * loading dialog and takes the view model from the host activity's ViewModelProvider. It observes
 * the view model's loading, message and submitted data, handing each value to a dispatcher of a
 * fixed kind along with this fragment. The row's caption field becomes the text input, and the
 * subtitle and title are hidden.
 */
package app.subscription.hold

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.ActionClickListener
import app.callbacks2.CallbackDispatcher3
import app.callbacks2.CallbackDispatcher4
import app.callbacks2.ClickDispatcher2
import app.callbacks2.LambdaDispatcher
import app.ui.binding2.ListRowBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandEditText
import subscriptions.viewmodel.AppFeedbackViewModel

/**
 * Feedback screen shown while the subscription is on hold: one text field submitted through the
 * activity-scoped AppFeedbackViewModel; a successful submit closes the activity.
 */
class SubscriptionHoldFragment : Fragment() {

    var viewModel: AppFeedbackViewModel? = null
    var binding: ListRowBinding? = null
    /**
     * This is set only when the styled dialog is built without an exception; reading it otherwise
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: Dialog

    val logTag = LogHelper.makeLogTag(SubscriptionHoldFragment::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListRowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If building the dialog fails, the error is only logged, and the view model and views are
        // still set up.
        try {
            loadingDialog = UiUtils.getStyledDialog(R.layout.loading_view, requireContext(), R.style.ActivityDialog)
            loadingDialog.setCancelable(false)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        // The model is scoped to requireActivity(), so it outlives this fragment's view and is the
        // same instance any fragment of that activity gets for this class.
        val viewModel = ViewModelProvider(requireActivity())[AppFeedbackViewModel::class.java]
        this.viewModel = viewModel
        // Kind 1 shows or hides the loader, case 2 toasts the message, kind 2 closes on success.
        viewModel.loading.observe(viewLifecycleOwner) { LambdaDispatcher(this, 1).invoke(it) }
        viewModel.message.observe(viewLifecycleOwner) { CallbackDispatcher3(this, 2).invoke(it) }
        viewModel.submitted.observe(viewLifecycleOwner) { CallbackDispatcher4(this, 2).invoke(it) }
        binding?.apply {
            // This listener takes the kind first, then the binding and the fragment, unlike the
            // dispatchers above, which take the fragment first.
            primaryButton.setOnClickListener(ActionClickListener(1, this, this@SubscriptionHoldFragment))
            (divider as AppCompatImageView).setOnClickListener(ClickDispatcher2(this@SubscriptionHoldFragment, 3))
            (icon as AppCompatImageView).setImageResource(R.drawable.ic_feedback_image)
            valueText.setText(R.string.hey_do_you_have_any_feedback_that_will_help_us_to_improve_the_app)
            (caption as QuicksandEditText).setHint(R.string.enter_feedback_here)
            (caption as QuicksandEditText).visibility = View.VISIBLE
            primaryButton.setText(R.string.submit)
            // The caption input takes the place of the hidden subtitle and title, so the heading,
            // input and submit button carry the form.
            subtitleText.visibility = View.GONE
            titleText.visibility = View.GONE
        }
    }
}
