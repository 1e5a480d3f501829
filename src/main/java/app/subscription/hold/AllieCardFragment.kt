/*
 * Shows a feedback form on the shared list-row layout and sends the typed text to an
 * activity-scoped AppFeedbackViewModel. onCreateView inflates the binding. onViewCreated reads the
 * "selectedScreen" argument, wires observers for the view model's loading, message and submitted
 * streams, and builds a non-cancelable loading dialog. It then restyles the row into a caption
 * input with submit and back controls. The loading flag shows or hides the dialog, unhandled
 * message content appears as a toast, and a true submitted value navigates up.
 */
package app.subscription.hold

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandEditText
import app.ui.binding2.ListRowBinding
import subscriptions.viewmodel.AppFeedbackViewModel

class AllieCardFragment : Fragment() {

    private lateinit var viewModel: AppFeedbackViewModel
    private var binding: ListRowBinding? = null
    private lateinit var loadingDialog: Dialog
    private val logTag = LogHelper.makeLogTag(AllieCardFragment::class.java)
    /**
     * Stays empty unless the arguments supply a non-empty value.
     */
    private var selectedScreen = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListRowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The two-argument getString returns "" when the key is absent, and takeIf drops that,
            // so only a non-empty argument replaces the default.
            it.getString("selectedScreen", "")?.takeIf { screen -> screen.isNotEmpty() }?.let { screen -> selectedScreen = screen }
        }
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity and outlives this fragment's view.
        val feedbackViewModel = ViewModelProvider(requireActivity())[AppFeedbackViewModel::class.java]
        // Values reach this observer once the view lifecycle is STARTED, which comes after
        // onViewCreated has assigned loadingDialog further down.
        feedbackViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        feedbackViewModel.message.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
        feedbackViewModel.submitted.observe(viewLifecycleOwner) {
            // Only a successful submit leaves the screen; a failure keeps the user here.
            if (it) findNavController().navigateUp()
        }
        viewModel = feedbackViewModel

        // Building the dialog inside try means a failure is logged instead of thrown out of
        // onViewCreated.
        try {
            val dialog = UiUtils.getStyledDialog(
                R.layout.loading_dialog_course,
                requireContext(),
                R.style.Theme_Dialog_AppPro_course
            )
            loadingDialog = dialog
            dialog.window!!.attributes.windowAnimations = R.style.Animation_Pro
            // With cancel disabled, back and outside touches do not close it, so only a false
            // loading value hides it.
            loadingDialog.setCancelable(false)
        } catch (exception: Exception) {
            LogHelper.e(logTag, exception)
        }

        binding?.apply {
            primaryButton.setOnClickListener {
                // Sends the caption text exactly as typed, including an empty string.
                viewModel.submitAppFeedback((caption as QuicksandEditText).text.toString())
            }
            (divider as AppCompatImageView).setOnClickListener {
                findNavController().navigateUp()
            }
            (icon as AppCompatImageView).setImageResource(R.drawable.ic_support_man)
            valueText.setText(R.string.allie_text_1)
            val captionInput = caption as QuicksandEditText
            captionInput.setHint(R.string.allie_text_2)
            primaryButton.setText(R.string.allie_submit)
            captionInput.visibility = View.VISIBLE
            subtitleText.visibility = View.GONE
            titleText.visibility = View.GONE
            // Marks this screen as shown under the selectedScreen key each time the view is
            // created.
            ApplicationPersistence.getInstance().setBooleanValue(selectedScreen, true)
        }
    }

}
