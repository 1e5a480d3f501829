package com.dorrino.b2b.components.bririRia.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.ActionClickListener
import app.callbacks2.CallbackDispatcher4
import app.recycler.N18AScreenListAdapter
import com.dorrino.b2b.components.bririRia.data.N18AListModel
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment

/**
 * The N18A step of a dynamic activity: a list of options ("options", each with an id, title and
 * description) of which the user picks one; the pick goes through CallbackDispatcher4(this, 16),
 * which keeps it in [selectedModel] and highlights its row. The CTA saves the id under
 * "n18a_option_<screenId>". Leaving with back asks first; the dialog's exit button closes the
 * activity (ActionClickListener(8, dialog, this)).
 */
class N18AScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N18AScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N18AScreenBinding? = null

    /** The option picked, if any. */
    var selectedModel: N18AListModel? = null
        set(value) {
            field = value
            presenter?.setCtaEnabled(value != null)
        }

    var exitMessage: String? = null

    private var exitDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N18AScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            exitMessage = screenData?.get("exit_message") as? String
            val options = (screenData?.get("options") as? List<*>).orEmpty().mapNotNull { entry ->
                val map = entry as? Map<*, *> ?: return@mapNotNull null
                val title = map["title"] as? String ?: return@mapNotNull null
                N18AListModel((map["id"] as? String) ?: title, title, map["description"] as? String)
            }
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            val onSelect = CallbackDispatcher4(this, 16)
            binding.recyclerView.adapter = N18AScreenListAdapter(options, selectedModel, onSelect)
            presenter?.setCtaEnabled(selectedModel != null)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onButton1Click() {
        val picked = selectedModel ?: return
        try {
            val screenId = arguments?.getString("screenId")
            viewModel.saveScreenData(arguments?.getString("slug"), screenId, hashMapOf<String, Any?>("n18a_option_$screenId" to picked.id), false)
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Back asks before leaving the activity. */
    override fun onBackPressed(): Boolean {
        if (!isAdded) return false
        val dialog = exitDialog ?: ExitConfirmDialog.create(requireContext(), exitMessage) { d ->
            ActionClickListener(8, d, this)
        }.also { exitDialog = it }
        if (!dialog.isShowing) dialog.show()
        return true
    }

    override fun onDestroyView() {
        exitDialog?.dismiss()
        exitDialog = null
        binding = null
        super.onDestroyView()
    }
}
