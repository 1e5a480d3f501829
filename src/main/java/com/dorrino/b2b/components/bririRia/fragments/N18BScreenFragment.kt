/*
 * Shows a single-choice option list read from the view model's screen data. The options go to a
 * ListModelAdapter through DispatchLambda(6, this); the listModel setter turns the CTA on or off.
 * The CTA saves the picked id and moves on, and back opens a reused exit dialog whose button
 * closes the activity.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.bririria.viewmodel.ActivityViewModel
import app.dashboard.cards.DispatchLambda
import app.recycler.ListModelAdapter
import com.dorrino.b2b.components.bririRia.data.N18AListModel
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment

/**
 * The N18B step of a dynamic activity: like N18A a list of options ("options", each with an id,
 * title and description) of which the user picks one. The pick goes through DispatchLambda(6, this),
 * which keeps it in [listModel] and moves the adapter's highlight. The CTA saves the id under
 * "n18b_option_<screenId>". Leaving with back asks first.
 */
class N18BScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N18BScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N18BScreenBinding? = null

    /** The option picked, if any. */
    var listModel: N18AListModel? = null
        set(value) {
            // Every assignment, including one from the list callback, also updates the CTA.
            field = value
            presenter?.setCtaEnabled(value != null)
        }

    var exitMessage: String? = null

    private var exitDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N18BScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Position is -1 when the argument is missing.
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            exitMessage = screenData?.get("exit_message") as? String
            // Entries that are not maps or have no string title are dropped; a missing id falls
            // back to the title, e.g. {"title":"Yes"} gives id "Yes".
            val options = (screenData?.get("options") as? List<*>).orEmpty().mapNotNull { entry ->
                val map = entry as? Map<*, *> ?: return@mapNotNull null
                val title = map["title"] as? String ?: return@mapNotNull null
                N18AListModel((map["id"] as? String) ?: title, title, map["description"] as? String)
            }
            // Stops here if the view is already gone.
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            (binding.bottomDivider as RecyclerView).adapter = ListModelAdapter(options, listModel, DispatchLambda(6, this))
            // Matches the CTA to a pick kept from before, such as across a view recreation.
            presenter?.setCtaEnabled(listModel != null)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onButton1Click() {
        // With no pick the button does nothing.
        val picked = listModel ?: return
        try {
            val screenId = arguments?.getString("screenId")
            // A screenId of "s3" gives the key "n18b_option_s3".
            viewModel.saveScreenData(arguments?.getString("slug"), screenId, hashMapOf<String, Any?>("n18b_option_$screenId" to picked.id), false)
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Back asks before leaving the activity. */
    override fun onBackPressed(): Boolean {
        // Returning false lets the host handle back when the fragment is not added.
        if (!isAdded) return false
        // The dialog is built once and reused on later back presses.
        val dialog = exitDialog ?: ExitConfirmDialog.create(requireContext(), exitMessage) { d ->
            View.OnClickListener {
                d.dismiss()
                // Finishing the activity leaves the whole activity, not just this step.
                requireActivity().finish()
            }
        }.also { exitDialog = it }
        // The check keeps a second back press from showing the dialog again.
        if (!dialog.isShowing) dialog.show()
        return true
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog does not outlive the view.
        exitDialog?.dismiss()
        exitDialog = null
        binding = null
        super.onDestroyView()
    }
}
