/*
 * Shows a feedback form in a ListRowBinding layout and submits it through an AppFeedbackViewModel
 * shared with the host activity. onViewCreated reads the optional selectedScreen argument and
 * subscribes to the view model's loading, message and submitted streams. It then builds a
 * non-cancelable loading dialog and sets up the row's views, wiring the submit button to
 * ClickActionListener kind 0. A successful submission shows a thank-you toast and finishes the
 * activity.
 */
package app.subscription.hold

import subscriptions.viewmodel.AppFeedbackViewModel
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandEditText
import app.ui.binding2.ListRowBinding

class ScreenFragment : Fragment() {

    /**
     * Set in onViewCreated with the activity as owner, so other fragments of the same activity get
     * the same instance.
     */
    var viewModel: AppFeedbackViewModel? = null
    var binding: ListRowBinding? = null
    /**
     * Assigned in onViewCreated after the observers are registered. LiveData delivers values only
     * once the view lifecycle is started, which is after onViewCreated returns.
     */
    lateinit var loadingDialog: Dialog

    val logTag = LogHelper.makeLogTag(ScreenFragment::class.java)
    var selectedScreen: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = ListRowBinding.inflate(layoutInflater)
        // binding was assigned on the line above, so the !! holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty or missing argument leaves selectedScreen at its default.
        arguments?.getString("selectedScreen", "")?.let {
            if (it.isNotEmpty()) selectedScreen = it
        }
        val factory = requireActivity()
        viewModel = ViewModelProvider(factory)[AppFeedbackViewModel::class.java]

        viewModel?.loading?.observe(getViewLifecycleOwner(), Observer { isLoading ->
            if (isLoading) {
                // The isShowing checks keep repeated true or false values from showing or
                // dismissing the dialog twice.
                if (!loadingDialog.isShowing) loadingDialog.show()
            } else {
                if (loadingDialog.isShowing) loadingDialog.dismiss()
            }
        })
        viewModel?.message?.observe(getViewLifecycleOwner(), Observer { event ->
            // The message is a single-use event, so a re-delivered value, for example after the
            // view is recreated, does not show the toast again. An empty message is ignored.
            val message = event.getContentIfNotHandled()
            if (!message.isNullOrEmpty()) {
                Utils.showCustomToast(activity, message)
            }
        })
        viewModel?.submitted?.observe(getViewLifecycleOwner(), Observer { output ->
            if (output) {
                Utils.showCustomToast(activity, "Thanks for the feedback!")
                activity?.finish()
            }
        })
        try {
            loadingDialog = UiUtils.getStyledDialog(R.layout.loading_view, requireContext(), R.style.ActivityDialog)
            loadingDialog.window!!.attributes.windowAnimations = R.style.Animations_LoadingDialogFade
            loadingDialog.setCancelable(false)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        binding?.apply {
            // Kind 0 expects this binding as target and this fragment as payload.
            primaryButton.setOnClickListener(ClickActionListener(0, this, this@ScreenFragment))
            (divider as AppCompatImageView).setOnClickListener { parentFragmentManager.popBackStack() }
            (icon as AppCompatImageView).setImageResource(R.drawable.ic_feedback_image)
            valueText.setText(R.string.hey_do_you_have_any_feedback_that_will_help_us_to_improve_the_app)
            (caption as QuicksandEditText).setHint(R.string.enter_feedback_here)
            primaryButton.setText(R.string.submit)
            (caption as QuicksandEditText).visibility = View.VISIBLE
            subtitleText.visibility = View.GONE
            titleText.visibility = View.GONE
            // Stores a true flag under the selectedScreen key each time the view is created.
            ApplicationPersistence.getInstance().setBooleanValue(selectedScreen, true)
        }
    }
}
